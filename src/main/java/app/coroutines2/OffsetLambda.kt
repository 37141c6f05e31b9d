/*
 * Computes a pixel offset for the given density: x from the Dp held in state, read on each call so
 * it tracks updates, and y from a fixed value taken as dp.
 */
package app.coroutines2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class OffsetLambda(
    private val offsetY: Float,
    private val offsetX: MutableState<Dp>
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        val start = with(density) { offsetX.value.roundToPx() }
        val offset = with(density) { offsetY.dp.roundToPx() }
        return IntOffset(start, offset)
    }
}
