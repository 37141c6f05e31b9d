/*
 * Holds four one-argument bodies selected by kind: an image draw, a horizontal placement, a
 * per-frame animation step and a clamped incremental update. amount, first and second mean
 * something different in each kind, so each constructor fixes the kind along with the argument
 * order it expects. Kinds 2 and 3 change the holder or FloatRef they were given, so each call
 * works relative to the one before.
 */
package app.flow

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

internal class TextFieldAnimationLambda(
    val amount: Float,
    val first: Any?,
    val second: Any?,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Builds kind 1; offset becomes amount, the fallback x position.
     */
    constructor(placeable: Placeable, thumb: p0.b9_2, offset: Float) : this(offset, placeable, thumb, 1)

    /**
     * Builds kind 2; amount scales elapsed frame time, and onDelta receives each step's change.
     */
    constructor(holder: t.c2_2, amount: Float, onDelta: Function1<*, *>) : this(amount, holder, onDelta, 2)

    override fun invoke(param1: Any?) {
        when (kind) {
            0 -> {
                val controller = param1 as d2.h0_2
                controller.a()
                val amount = this.amount
                val image = first as l1.h
                val colorFilter = second as l1.m_2
                val drawScope = controller.a
                val drawContext = drawScope.b
                val previousSize = drawContext.F()
                drawContext.C().e()
                // draw the image shifted by the amount and rotated by 45 degrees, then restore the canvas
                try {
                    val transform = drawContext.b as lb.o_2
                    transform.R(amount, 0.0f)
                    transform.O(45.0f, 0L)
                    drawScope.d(image, colorFilter)
                } finally {
                    // Runs even if drawing throws, so the work begun by drawContext.C().e() is
                    // paired with r.g_2.x on every path.
                    r.g_2.x(drawContext, previousSize)
                }
            }
            1 -> {
                val scope = param1 as b2.t0_2
                val placeable = first as Placeable
                val animatable = (second as p0.b9_2).D
                // x comes from the animatable's current value when one exists, else from amount,
                // truncated toward zero by toInt, so 12.7 gives 12; y is always 0.
                b2.t0_2.f(
                    scope,
                    placeable,
                    (if (animatable != null) (animatable.d() as Number).toFloat() else amount).toInt(),
                    0
                )
            }
            2 -> {
                val frameTimeNanos = (param1 as Number).toLong()
                val holder = first as t.c2_2
                // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame
                // measures zero elapsed time.
                if (holder.b == Long.MIN_VALUE) {
                    holder.b = frameTimeNanos
                }
                val position = holder.e
                val previousVector = AnimationVector1D(position)
                val deltaSeconds = amount
                val spec = t.c2_2.f
                // With amount 0 the play time comes from holder.a.u, avoiding a division by zero;
                // otherwise the gap since the last frame is scaled, e.g. 16,000,000 ns at amount
                // 2.0 gives 8,000,000.
                val animationTime = if (deltaSeconds == 0.0f) {
                    holder.a.u(AnimationVector1D(position), spec, holder.c)
                } else {
                    ((frameTimeNanos - holder.b) / deltaSeconds).roundToLong()
                }

                val animationValue =
                    (holder.a.c(animationTime, previousVector, spec, holder.c) as AnimationVector1D).value
                holder.c = holder.a.g(animationTime, previousVector, spec, holder.c) as AnimationVector1D
                holder.b = frameTimeNanos
                // Because holder.b was just set to this frame, the next step measures only the new
                // gap. The callback gets the old position minus the new one, so moving from 10 to
                // 7 passes 3.
                val dispatchWillMove = holder.e - animationValue
                holder.e = animationValue
                (second as Function1<Float, Any?>).invoke(dispatchWillMove)
            }
            else -> {
                val dynamicState = param1 as q.i_2
                val gated = first as Ref.FloatRef
                var requested = amount
                var allowed = 0.0f
                // clamp the target to the current animated value in the direction of travel
                if (requested > 0.0f) {
                    // Positive requests are capped at the current value, e.g. 50 against 30 gives
                    // 30; negative ones are floored, e.g. -50 against -20 gives -20; zero leaves
                    // allowed at 0.
                    val endValue = (dynamicState.e.value as Number).toFloat()
                    if (!(endValue > requested)) {
                        requested = endValue
                    }
                    allowed = requested
                } else if (requested < 0.0f) {
                    val endValue = (dynamicState.e.value as Number).toFloat()
                    if (!(endValue < requested)) {
                        requested = endValue
                    }
                    allowed = requested
                }
                val delta = allowed - gated.element
                if (delta != (second as t.y0_2).a(delta) ||
                        allowed != (dynamicState.e.value as Number).toFloat()) {
                    dynamicState.a()
                }
                gated.element += delta
            }
        }
    }
}
