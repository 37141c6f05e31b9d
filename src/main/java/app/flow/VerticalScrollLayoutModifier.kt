/*
 * Measures its child with the height limit lifted and reports at most the incoming maximum height,
 * so the reported size never exceeds the space offered. equals and hashCode cover the same four
 * fields, so two instances built from equal values compare and hash as equal.
 */
package app.flow

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints

internal class VerticalScrollLayoutModifier(
    val scrollerPosition: LayoutHolder,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?
) : LayoutModifier {

    /**
     * Combines the fields with the multiplier 31, in the same order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerticalScrollLayoutModifier(scrollerPosition=$scrollerPosition, cursorOffset=$cursorOffset, " +
                "transformedText=$transformedText, textLayoutResultProvider=$textLayoutResultProvider)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollLayoutModifier) return false

        if (scrollerPosition != other.scrollerPosition) return false
        if (cursorOffset != other.cursorOffset) return false
        if (transformedText != other.transformedText) return false
        if (textLayoutResultProvider != other.textLayoutResultProvider) return false

        return true
    }


    /**
     * Width is taken from the child unchanged, whatever the incoming width limits.
     */
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // measure with unbounded height, then clip the reported height to the incoming maximum
        val placeable = measurable.measure(
            constraints.copy(maxHeight = Int.MAX_VALUE)
        )

        val width = placeable.width
        // A child 500 tall under a maximum of 300 reports 300; under an unbounded maximum it
        // reports 500.
        val height = minOf(placeable.height, constraints.maxHeight)
        return layout(width, height) {
            placeable.placeWithLayer(0, height - width)
        }
    }
}
