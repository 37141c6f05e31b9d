/*
 * Records a picked audiobook collection or summary in shared state, with mode choosing which type
 * the argument is cast to. Both branches write the same three states in the same way. A
 * wrong-typed argument throws ClassCastException.
 */
package app.audiobook.ui

import androidx.compose.runtime.MutableState

// Stores the picked item in the first state and clears the other two.
class SelectionResetHandler(
    val collectionState: MutableState<Any?>,
    val summaryState: MutableState<Any?>,
    val selectionState: MutableState<Any?>,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val collection = p1 as AudiobookCollection
                collectionState.value = collection
                summaryState.value = null
                selectionState.value = null
            }
            else -> {
                val summary = p1 as AudiobookSummaryUi
                collectionState.value = summary
                summaryState.value = null
                selectionState.value = null
            }
        }
    }
}
