/*
 * Runs each animation frame of a scroll toward targetIndex, keeping progress across frames in the
 * shared Ref objects. While the target is off screen, it dispatches the part of the animated value
 * not yet consumed, capped at flingInitial. It calls a() when the scroller takes less than it was
 * given or the value passes threshold. It finishes by snapping to the target once it has been
 * passed, or by throwing CooldownKind with the target's offset once the target is visible.
 */
package app.toc

import app.scroll.ScrollDelegate
import app.util.SpeakingTypeConverters
import kotlin.jvm.internal.Ref

private class FlingStepLambda(
    private val scrollState: SpeakingTypeConverters,
    private val targetIndex: Int,
    private val flingInitial: Float,
    private val consumed: Ref.FloatRef,
    private val scroller: ScrollDelegate,
    private val scrollingToJob: Ref.BooleanRef,
    private val forward: Boolean,
    private val threshold: Float,
    private val passCount: Ref.IntRef,
    private val pendingResult: Ref.ObjectRef<*>,
) : Function1<q.i_2, Unit> {

    override fun invoke(scrollScope: q.i_2) {
        val state = this.scrollState
        val index = this.targetIndex
        if (!CandidateKindMapping.isTargetVisible(state, index)) {
            val limit = this.flingInitial
            // The cap follows the sign of flingInitial: a limit of 500 turns 620 into 500, and a
            // limit of -500 turns -620 into -500.
            val clampedValue = if (limit > 0.0f) {
                val value = (scrollScope.e.value as Number).toFloat()
                if (value > limit) limit else value
            } else {
                val value = (scrollScope.e.value as Number).toFloat()
                if (value < limit) limit else value
            }
            // Only the part not dispatched by earlier frames is sent: a value of 500 with 300
            // already consumed gives 200.
            val delta = clampedValue - this.consumed.element
            val dispatched = this.scroller.dispatchScroll(delta)

            if (!CandidateKindMapping.isTargetVisible(state, index) &&
                !NotificationContent.hasPassedTarget(this.forward, state, index)
            ) {
                if (delta != dispatched) {
                    scrollScope.a()
                    this.scrollingToJob.element = false
                    return
                }
                this.consumed.element += delta
                if (this.forward) {
                    if ((scrollScope.e.value as Number).toFloat() > this.threshold) {
                        scrollScope.a()
                    }
                } else if ((scrollScope.e.value as Number).toFloat() < -this.threshold) {
                    scrollScope.a()
                }
                if (this.forward) {
                    // After two passes, a distant target is reached by jumping: target 350 with
                    // first index 120 is 230 away, so the list jumps to 250.
                    if (this.passCount.element >= 2 && index - state.firstIndex() > 100) {
                        state.scrollToIndex(index - 100)
                    }
                } else if (this.passCount.element >= 2 && state.lastIndex() - index > 100) {
                    state.scrollToIndex(index + 100)
                }
            }
        }
        if (NotificationContent.hasPassedTarget(this.forward, state, index)) {
            state.scrollToIndex(index)
            this.scrollingToJob.element = false
            scrollScope.a()
        } else if (CandidateKindMapping.isTargetVisible(state, index)) {
            throw CooldownKind(FloatRounding.roundToInt(state.offsetAt(index)), this.pendingResult.element as ScrollReason)
        }
    }
}
