/*
 * Runs one of two suspend jobs chosen by mode. Mode 0 listens for horizontal drags on a pointer
 * input scope. A start lambda, two ResetStateAction callbacks and a SwipeDismissHandler share
 * three refs, so they all read and clear the same per-gesture totals. Any other mode animates a
 * scroll of distance on a scroll scope.
 */
package app.navigation2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.material3.DrawerState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * In mode 0, distance is the drawer-open threshold, first a coroutine scope and second a drawer
 * state. Otherwise distance is the scroll target, first an animation spec and second a progress
 * ref; the wrong types throw ClassCastException.
 */
class ReaderLoadCoroutine(
    private val distance: Float,
    private val first: Any?,
    private val second: Any?,
    private val mode: Int,
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                val pointerScope = receiver as PointerInputScope
                val touchSlop = pointerScope.viewConfiguration.touchSlop
                // These refs are the only state between drag events; the handler adds to them and
                // the start and reset callbacks zero them.
                val dragTotal = Ref.FloatRef()
                val crossTotal = Ref.FloatRef()
                val triggered = Ref.BooleanRef()
                val onDragEnd = ResetStateAction(dragTotal, crossTotal, triggered, 0)
                val onDragCancel = ResetStateAction(dragTotal, crossTotal, triggered, 1)
                val scope = first as CoroutineScope
                val drawerState = second as DrawerState
                val onDrag = SwipeDismissHandler(
                    dragTotal,
                    crossTotal,
                    triggered,
                    touchSlop,
                    distance,
                    scope,
                    drawerState,
                )
                pointerScope.detectHorizontalDragGestures(
                    onDragStart = {
                        dragTotal.element = 0.0f
                        crossTotal.element = 0.0f
                        triggered.element = false
                    },
                    onDragEnd = onDragEnd,
                    onDragCancel = onDragCancel,
                    onHorizontalDrag = onDrag,
                )
            }

            else -> {
                val scrollScope = receiver as ScrollScope
                val animationSpec = first as AnimationSpec<Float>
                val previousValue = second as Ref.FloatRef
                // Each frame scrolls by the gap between the animated value and what has been
                // consumed so far, so unconsumed scroll carries forward: with values 30 then 70, a
                // first scrollBy that consumes only 10 makes the second delta 60.
                animate(0.0f, distance, animationSpec = animationSpec) { value, _ ->
                    previousValue.element += scrollScope.scrollBy(value - previousValue.element)
                }
            }
        }
    }
}
