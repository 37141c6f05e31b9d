package ui.slider

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Scrolls to [targetIndex]. When the target lies outside the visible items and at least three
 * items away from the first visible one, it first jumps to within one screen of the target,
 * then animates the remaining distance plus [offset].
 */
internal class SliderAnimateSuspend(
    private val updateTarget: b1.a_2,
    private val targetIndex: Int,
    private val layoutScope: k5.b_2,
    private val offset: Float,
    private val animationSpec: AnimationSpec<Float>,
) {
    suspend fun run(scope: t.y0_2) {
        val target = targetIndex
        // The target is recorded before any jump or animation starts.
        updateTarget.invoke(scope, target)
        val forward = target > layoutScope.w()
        // Inclusive count: first visible 4 and last visible 7 give 4 items.
        val visibleCount = layoutScope.z() - layoutScope.w() + 1
        if ((forward && target > layoutScope.z() || !forward && target < layoutScope.w()) &&
            abs(target - layoutScope.w()) >= 3
        ) {
            // Forward jumps land one screen short of the target, never behind the first visible
            // item; first 2, 4 visible, target 20 jumps to 16.
            val jumpIndex = if (forward) {
                val first = layoutScope.w()
                if (target - visibleCount < first) first else target - visibleCount
            } else {
                val first = layoutScope.w()
                // Backward jumps take target plus one screen, capped at the first visible item.
                if (visibleCount + target <= first) visibleCount + target else first
            }
            layoutScope.G(jumpIndex)
        }
        // Read after any jump; the animation runs from 0 to this value.
        val distance = layoutScope.p(target) + offset
        val previousValue = Ref.FloatRef()
        animate(
            0.0f,
            distance,
            animationSpec = animationSpec,
            block = t.v0_2(previousValue, scope, 1),
        )
    }
}
