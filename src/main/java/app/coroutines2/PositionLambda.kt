/*
 * Positions a measured element horizontally so that it centres on a start offset without running
 * past the container.
 */
package app.coroutines2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class PositionLambda(
    private val density: Density,
    private val startOffset: Float,
    private val totalWidth: Float,
    private val offsetState: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(coordinates: LayoutCoordinates) {
        val margin = SelectionDimens.largeSpacing
        val width = with(density) { coordinates.size.width.toDp() }.value
        val centeredStart = startOffset - (width / 2)
        // coerceAtLeast keeps the upper bound from dropping under the margin, which would make
        // coerceIn throw; with total 300, width 40, start 100 and a margin of 16, the result is 80
        // within 16..244.
        val maxStart = totalWidth - width - margin
        // Centered on the start offset, kept between the margin and the room left at the end
        val clamped = Dp(centeredStart).coerceIn(
            Dp(margin),
            Dp(maxStart).coerceAtLeast(Dp(margin))
        )
        offsetState.value = clamped
    }
}
