/*
 * Applies a cue's text and styling to a SelectionHighlightView and attaches its selection and
 * click listeners. isSelectable drives long-click, text selection and the click listener. It also
 * decides whether the extra selection callback runs at the end.
 */
package app.audiobook.ui

import androidx.compose.runtime.MutableState
import app.reader2.SelectionHighlightView
import app.video.VideoSubtitleCueUi

class TextViewBinder(
    val textColor: Int,
    val highlightColor: Int,
    val isSelectable: Boolean,
    val baseTextSize: Float,
    val textSize: Float,
    val isFakeBold: Boolean,
    val textModel: VideoSubtitleCueUi,
    val selectionCallbackState: MutableState<(Any?, Any?) -> Any?>,
    val clickCallbackState: MutableState<Function0<Unit>?>,
) : (SelectionHighlightView) -> Unit {
    override fun invoke(p1: SelectionHighlightView) {
        val view = p1
        view.setTextColor(textColor)
        view.setHighlightColor(highlightColor)
        view.isClickable = true
        view.isLongClickable = isSelectable
        view.setTextIsSelectable(isSelectable)
        view.setEnforceWordBoundaries(false)
        view.setMinimumSelectionLength(1)
        // This grows line spacing when the base size exceeds the display size and never shrinks
        // it. For example, base 18 with size 16 gives 1.125, and with size 20 gives 0.9, which is
        // raised to 1.0.
        val lineSpacingMultiplier = (baseTextSize / textSize).coerceAtLeast(1.0f)
        view.setLineSpacing(0.0f, lineSpacingMultiplier)
        view.setTextSize(2, textSize)
        view.paint.isFakeBoldText = isFakeBold
        // The text is assigned only when it differs, so calling this again with the same cue
        // leaves the view's text as it is.
        if (view.text.toString() != textModel.text) {
            view.text = textModel.text
        }
        view.setOnSelectionChangedListener(
            SelectionSubmitHandler(
                selectionCallbackState,
                view,
                1,
            ),
        )
        view.setOnClickListener(
            ClickToggleListener(
                isSelectable,
                clickCallbackState,
                1,
            ),
        )
        // The current selection callback is called only for non-selectable text, with null and a
        // FontSizeLambda bound to this view.
        if (!isSelectable) {
            selectionCallbackState.value.invoke(
                null,
                FontSizeLambda(
                    view,
                    4,
                ),
            )
        }
    }
}
