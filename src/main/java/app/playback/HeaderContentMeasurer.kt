/*
 * Measures a two-slot subcomposed layout. Header content is composed and measured first, its
 * tallest height is subtracted from the incoming height limits, and the content slot is measured
 * within what remains. The final size and the placement block, a kind 0 CallbackDispatcher that
 * stacks headers and then content, are handed to layout.
 */
package app.playback

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Measures the header first and gives the content the remaining height below it.
 */
class HeaderContentMeasurer(
    val headerText: String,
    val headerCallback: () -> Unit,
    val headerHeight: Dp,
    val contentHeight: Dp,
    val fillWidth: Boolean,
    val timeout: Long,
    val tabState: a1.e_2,
    val tabLayout: w.c1_2,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(subcomposeMeasure: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        // Header minimums are dropped so the header can be smaller than the incoming minimum size.
        val headerConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val headerPlaceables = subcomposeMeasure.subcompose(
            LayoutSlot.Header,
            a1.e_2(
                1422435,
                TextBlockInvoker(headerText, headerCallback, headerHeight, contentHeight, fillWidth, timeout),
                true
            )
        ).map { measurable ->
            measurable.measure(headerConstraints)
        }
        // No header placeables counts as height 0.
        val headerHeightMax = headerPlaceables.maxOfOrNull { it.height } ?: 0

        // A bounded max height shrinks by the header height and clamps at 0: 800 minus a 120
        // header gives 680, while a 900 header gives 0. An unbounded max stays unbounded.
        val maxHeightConstraint = if (constraints.maxHeight != Int.MAX_VALUE) {
            val reduced = constraints.maxHeight - headerHeightMax
            if (reduced < 0) 0 else reduced
        } else {
            Int.MAX_VALUE
        }
        // The minimum shrinks the same way: minHeight 100 with a 120 header becomes 0.
        val reducedMinHeight = constraints.minHeight - headerHeightMax
        val minHeightConstraint = if (reducedMinHeight < 0) 0 else reducedMinHeight
        val contentConstraints = constraints.copy(
            minHeight = minHeightConstraint,
            maxHeight = maxHeightConstraint
        )
        val secondaryHeaderWindow = EvaluatorBridge.Unspecified

        val contentPlaceables = subcomposeMeasure.subcompose(
            LayoutSlot.Content,
            a1.e_2(
                -1270926255,
                ComposeLambda2(tabState, tabLayout),
                true
            )
        ).map { measurable ->
            measurable.measure(contentConstraints.copy(minWidth = 0))
        }

        val maxWidthConstraint = constraints.maxWidth
        val minWidthConstraint = constraints.minWidth
        val widthResult = if (maxWidthConstraint < minWidthConstraint) minWidthConstraint else maxWidthConstraint

        // With a bounded height the layout takes the full maxHeight. Otherwise it takes the header
        // plus the tallest content, raised to minHeight: 120 + 300 with minHeight 500 gives 500.
        val heightResult = if (constraints.maxHeight != Int.MAX_VALUE) {
            constraints.maxHeight
        } else {
            val sumHeight = headerHeightMax + (contentPlaceables.maxOfOrNull { it.height } ?: 0)
            val minRequired = constraints.minHeight
            if (sumHeight >= minRequired) sumHeight else minRequired
        }

        return subcomposeMeasure.layout(
            widthResult,
            heightResult,
            emptyMap(),
            CallbackDispatcher(
                0,
                headerPlaceables,
                contentPlaceables
            ) as Placeable.PlacementScope.() -> Unit
        )
    }
}
