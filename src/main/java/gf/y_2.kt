package gf

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

/**
 * Int state flow backed by a shared flow buffer; [value] is the last replayed element
 * and [w] emits that element plus a delta.
 */
class y_2(replay: Int, bufferCapacity: Int, onBufferOverflow: BufferOverflow) :
    SharedFlowImpl<Int>(replay, bufferCapacity, onBufferOverflow), StateFlow<Int> {

    override val value: Int
        get() = synchronized(this) {
            // Works out to head + bufferSize - 1, the newest element; the mask needs a
            // power-of-two buffer length.
            val items = buffer!!
            (items[(replayIndex + (head + bufferSize - replayIndex).toInt() - 1L).toInt() and (items.size - 1)]
                as Number).toInt()
        }

    fun w(delta: Int) {
        // Reading and emitting under one lock stops concurrent calls from adding their deltas to
        // the same old value.
        synchronized(this) {
            val items = buffer!!
            tryEmit(
                (items[(replayIndex + (head + bufferSize - replayIndex).toInt() - 1L).toInt() and (items.size - 1)]
                    as Number).toInt() + delta
            )
        }
    }
}
