/*
 * Wraps a flow collector so each emitted Audiobook, or every item of an emitted list, goes through
 * repository.reconcile before reaching the delegate.
 */
package app.audiobook

import kotlinx.coroutines.flow.FlowCollector

class EntityMappingCollector(
    private val delegate: FlowCollector<Any?>,
    private val repository: AudiobookRepository,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Mode 0 passes null through unchanged; every other mode casts the value to
        // List<Audiobook>.
        when (mode) {
            0 -> delegate.emit((value as Audiobook?)?.let { repository.reconcile(it) })
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Audiobook>
                delegate.emit(list.map { repository.reconcile(it) })
            }
        }
    }
}
