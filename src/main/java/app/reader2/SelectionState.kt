/*
 * Bundles visibility, the selected range with its text, the bounds and a clear callback into one
 * value.
 */
package app.reader2

import app.coroutines2.SelectionBounds

/** Selection actions state that captures all relevant data */
data class SelectionState(
  val isVisible: Boolean,
  val selection: Pair<IntRange, String>?,
  val bounds: SelectionBounds?,
  val clearCallback: (() -> Unit)?
) {
  companion object {
    /**
     * Hidden, with nothing selected.
     */
    val EMPTY = SelectionState(
      isVisible = false,
      selection = null,
      bounds = null,
      clearCallback = null
    )
  }
}
