/*
 * Handles a selection change reported by the view. It raises the shared selection flag, stores the
 * selection on the view, and converts the selection bounds to screen coordinates. It then forwards
 * the offsets, text, rectangle and a release action to the callback.
 */
package app.reader2

import android.graphics.Rect
import androidx.compose.runtime.MutableState
import app.audiobook.ui.ControllerReleaseAction

class SelectionChangeListener(
    val view: SelectionHighlightView,
    val callback: (Int, Int, String, Rect?, () -> Unit) -> Unit,
    val selectedFlag: MutableState<Boolean>
) : (Int, Int, String) -> Unit {
    override fun invoke(start: Int, end: Int, text: String) {
        // While this flag is true, ParagraphBinder skips anchor scrolling.
        selectedFlag.value = true
        view.storeCurrentSelection()
        // Convert the selection bounds from view coordinates to screen coordinates.
        val navStart = view.getSelectionBounds()?.let { bounds ->
            val loc = IntArray(2).apply { view.getLocationOnScreen(this) }
            // For example, a bounds left of 10 in a view placed at screen x 40 gives 50; if there
            // are no bounds, the rectangle is null.
            val left = bounds.left + loc[0]
            val top = bounds.top + loc[1]
            val right = bounds.right + loc[0]
            val bottom = bounds.bottom + loc[1]
            Rect(left, top, right, bottom)
        }
        callback(start, end, text, navStart, ControllerReleaseAction(view, 5))
    }
}
