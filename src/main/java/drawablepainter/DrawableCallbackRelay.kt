/*
 * Receives `Drawable` callbacks and sends them to a target picked by `mode`. Mode 0 counts
 * invalidations on a `DrawablePainter`, refreshes its intrinsic size, and schedules runnables on
 * `mainHandler`. Mode 1 passes scheduling to an optional wrapped callback. Any other mode calls
 * the self-scheduling methods of a `w7.d_2`.
 */
package drawablepainter

import android.graphics.drawable.Drawable
import k1.f_2

/**
 * [Drawable.Callback] whose target depends on [mode]: 0 forwards to a [DrawablePainter],
 * 1 to an optional wrapped [Drawable.Callback] (invalidation is ignored there), any other
 * value to a [w7.d_2] drawable.
 */
class DrawableCallbackRelay(@JvmField var delegate: Any?, @JvmField val mode: Int) : Drawable.Callback {

    /**
     * With no delegate, scheduling and unscheduling do nothing because of the safe call.
     */
    constructor() : this(null, 1)

    // Unused no-op.
    private fun noOp(d: Drawable) {}

    override fun invalidateDrawable(d: Drawable) {
        when (mode) {
            0 -> {
                val painter = delegate as DrawablePainter
                val count = painter.invalidationCount
                // Incrementing this state makes the painter's draw pass, which reads it, run
                // again.
                count.value = (count.value as Number).toInt() + 1
                val drawable = painter.drawable
                // The size is recomputed on each invalidation so changes to the intrinsic size
                // reach `h()`. A negative width or height is stored as the packed unspecified
                // size.
                val size = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                    v1.c_2.q(drawable.intrinsicWidth, drawable.intrinsicHeight)
                } else {
                    // Packed NaN x NaN: unspecified size
                    9205357640488583168L
                }
                painter.intrinsicSizeState.value = f_2(size)
            }
            1 -> {}
            else -> (delegate as w7.d_2).invalidateSelf()
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        when (mode) {
            0 -> {
                val handler = mainHandler
                // `postAtTime` reads `time` on the uptime clock and runs `what` on the looper of
                // `mainHandler`.
                handler.postAtTime(what, time)
            }
            1 -> (delegate as Drawable.Callback?)?.scheduleDrawable(d, what, time)
            else -> (delegate as w7.d_2).scheduleSelf(what, time)
        }
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        when (mode) {
            0 -> {
                val handler = mainHandler
                // This removes every pending post of `what` from `mainHandler`.
                handler.removeCallbacks(what)
            }
            1 -> (delegate as Drawable.Callback?)?.unscheduleDrawable(d, what)
            else -> (delegate as w7.d_2).unscheduleSelf(what)
        }
    }
}
