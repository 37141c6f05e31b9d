package app.stories

import android.graphics.Rect
import android.util.Log
import app.coroutines2.SelectionBounds
import k1.c_2
import app.coroutine2.m1_2
import s0.s0_2
import app.reader.d_2

class SelectionHandler(
    val width: Float,
    val viewport: m1_2,
    val density: d_2,
    val selection: s0_2<Triple<Int, Int, String>?>,
    val selectionAction: s0_2<() -> Unit>,
    val windowOffset: s0_2<c_2>,
    val bounds: s0_2<SelectionBounds?>,
    val visible: s0_2<Boolean>,
) : (Int, Int, String, Rect?, () -> Unit) -> Unit {
    override fun invoke(
        start: Int,
        end: Int,
        selectedText: String,
        rect: Rect?,
        action: () -> Unit,
    ) {
        var resolved: SelectionBounds
        // Only the selected text's length is logged, not the text itself.
        Log.d(
            "StoriesSelection",
            "onSelection start=" + start + " end=" + end + " length=" + selectedText.length + " hasBounds=" + (rect != null)
        )
        selection.setValue(
            Triple(
                start,
                end,
                selectedText,
            )
        )
        selectionAction.setValue(action)
        if (rect != null) {
            // Each edge of rect is adjusted by a component of the current window offset.
            resolved =
                SelectionBounds(
                    left = rect.left - c_2.d(windowOffset.getValue().a),
                    top = rect.top - c_2.e(windowOffset.getValue().a),
                    right = rect.right - c_2.d(windowOffset.getValue().a),
                    bottom = rect.bottom - c_2.e(windowOffset.getValue().a),
                )
        } else {
            // Without a rect, the bounds form a zero-width anchor at the horizontal centre, e.g.
            // width 1080 gives left and right 540.
            val centerX = width / 2
            val fallbackTop = viewport.a.m()
            // The bottom sits density.R(48) below the top.
            val fallbackBottom = density.R(48) + viewport.a.m()
            resolved =
                SelectionBounds(
                    left = centerX,
                    top = fallbackTop,
                    right = centerX,
                    bottom = fallbackBottom,
                )
        }
        bounds.setValue(resolved)
        Log.d(
            "StoriesSelection",
            "resolvedBounds left=" + resolved.left + " top=" + resolved.top + " right=" + resolved.right + " bottom=" + resolved.bottom
        )
        // Set last, after selection, action and bounds hold this call's values.
        visible.setValue(true)
    }
}
