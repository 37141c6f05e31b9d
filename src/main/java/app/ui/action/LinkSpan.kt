/*
 * A ClickableSpan that reports its start offset to onClick and draws in a fixed colour with no
 * underline, background or shadow. When the clicked widget is a SelectionHighlightView, the click
 * first clears that view's selection and blocks touches for 400 ms, all while
 * ignoreSelectionChange is held true.
 */
package app.ui.action

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.reader2.SelectionHighlightView

class LinkSpan(
    val start: Int,
    val color: Int,
    val onClick: (Int) -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val chapterAncestor = widget as? SelectionHighlightView
        if (chapterAncestor != null) {
            // DeferredAction kind 0 (a merged class left out): drop the selection, ignore touches
            // for 400 ms, then report the span's start.
            val deferredAction: () -> Any? = {
                chapterAncestor.invalidate()
                chapterAncestor.clearSelection()
                chapterAncestor.suppressSelectionUntilMillis = android.os.SystemClock.uptimeMillis() + 400L
                onClick.invoke(start)
            }
            // If selection changes are already ignored the action runs directly, skipping
            // prepareForClick.
            val suppressed = chapterAncestor.ignoreSelectionChange
            if (suppressed) {
                deferredAction()
            } else {
                chapterAncestor.prepareForClick()
                // Run the action with selection changes ignored, then restore the previous flag.
                val previous = chapterAncestor.ignoreSelectionChange
                chapterAncestor.ignoreSelectionChange = true
                try {
                    // The finally block restores the flag even when the action throws.
                    deferredAction()
                } finally {
                    chapterAncestor.ignoreSelectionChange = previous
                }
            }
            return
        }
        // In any other widget the start offset is passed on with no selection handling.
        onClick.invoke(start)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.bgColor = Color.TRANSPARENT
        ds.color = color
        ds.isUnderlineText = false
        ds.isAntiAlias = true
        ds.isSubpixelText = true
        ds.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
    }
}
