/*
 * Handles a text-selection callback by storing the range, text and action in shared states, then
 * resolving selection bounds and marking the selection visible. The bounds come from the given
 * rect shifted by the stored window offset, or from a centred fallback when no rect arrives.
 * Visibility is set last, after selection, action and bounds are already in place.
 */
package app.stories

import android.graphics.Rect
import android.util.Log
import app.coroutines2.SelectionBounds
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SelectionHandler(
    val width: Dp,
    val viewport: ScrollState,
    val density: Density,
    val selection: MutableState<Triple<*, *, *>?>,
    val selectionAction: MutableState<Any?>,
    val windowOffset: MutableState<Offset>,
    val bounds: MutableState<SelectionBounds?>,
    val visible: MutableState<Boolean>,
) : (Int, Int, String, Rect?, () -> Unit) -> Unit {
    override fun invoke(
        start: Int,
        end: Int,
        selectedText: String,
        rect: Rect?,
        action: () -> Unit,
    ) {
        var resolved: SelectionBounds
        Log.d(
            "StoriesSelection",
            "onSelection start=" + start + " end=" + end + " length=" + selectedText.length + " hasBounds=" + (rect != null)
        )
        selection.value =
            Triple(
                start,
                end,
                selectedText,
            )
        selectionAction.value = action
        // The rect is moved by the stored window offset, e.g. left 300 with offset x 40 gives left
        // 260.
        if (rect != null) {
            resolved =
                SelectionBounds(
                    rect.left - windowOffset.value.x,
                    rect.top - windowOffset.value.y,
                    rect.right - windowOffset.value.x,
                    rect.bottom - windowOffset.value.y,
                )
        } else {
            // Without a rect the bounds have zero width at the horizontal centre, e.g. width 360
            // dp at density 2 gives 720 px and centerX 360, with top at the current scroll
            // position in pixels.
            val centerX = with(density) { width.toPx() } / 2
            val fallbackTop = viewport.value.toFloat()
            // The bottom sits 48 dp below the top.
            val fallbackBottom = with(density) { 48.dp.toPx() } + viewport.value
            resolved =
                SelectionBounds(
                    centerX,
                    fallbackTop,
                    centerX,
                    fallbackBottom,
                )
        }
        bounds.value = resolved
        Log.d(
            "StoriesSelection",
            "resolvedBounds left=" + resolved.left + " top=" + resolved.top + " right=" + resolved.right + " bottom=" + resolved.bottom
        )
        visible.value = true
    }
}
