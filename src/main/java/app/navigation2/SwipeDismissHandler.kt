/*
 * Tracks one horizontal drag through refs it shares with ResetStateAction and the drag-start
 * lambda in ReaderLoadCoroutine. Each horizontal delta is added to dragTotal and each vertical
 * move to crossTotal. Until triggered, drags that go leftward past the slop or run mostly vertical
 * are consumed without action. Once set, triggered stays true until a reset, and every later event
 * is consumed.
 */
package app.navigation2

import androidx.compose.material3.DrawerState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Opens the drawer once the drag clearly exceeds the threshold along its axis
// and dominates the movement across it.
class SwipeDismissHandler(
    private val dragTotal: Ref.FloatRef,
    private val crossTotal: Ref.FloatRef,
    private val triggered: Ref.BooleanRef,
    private val touchSlop: Float,
    private val openThreshold: Float,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : (PointerInputChange, Float) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        dragTotal.element += dragAmount
        val previousCross = crossTotal.element
        crossTotal.element = change.positionChange().y + previousCross
        val cross = crossTotal.element
        if (!triggered.element) {
            val drag = dragTotal.element
            // A leftward drag past the slop is consumed and can never open the drawer in this
            // gesture unless it swings back right.
            if (drag < -touchSlop) {
                change.consume()
            } else {
                val crossAbs = abs(cross)
                if (crossAbs > touchSlop && crossAbs > abs(dragTotal.element)) {
                    change.consume()
                } else {
                    val total = dragTotal.element
                    // Example with openThreshold 100: a drag of 120 with cross 70 opens (120 >
                    // 105), but with cross 90 it does not (120 < 135).
                    if (total > openThreshold && total > crossAbs * 1.5f) {
                        triggered.element = true
                        change.consume()
                        scope.launch { drawerState.open() }
                    }
                }
            }
        } else {
            change.consume()
        }
    }
}
