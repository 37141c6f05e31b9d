/*
 * Adapts an Android `Drawable` to the painter base `q1.c_2`. It keeps two observable states that
 * `DrawableCallbackRelay` updates in mode 0. One is an invalidation counter read during drawing,
 * the other the intrinsic size returned by `h()`. `c()` attaches the relay as the drawable's
 * callback and starts it; `b()` and `a()` stop it and detach the callback. Each draw resizes the
 * drawable to the draw area.
 */
package drawablepainter

import ac.s_2
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import d2.h0_2
import ge.m_2
import k1.f_2
import l1.e_2
import l1.r_2
import s0.l1_2
import s0.n0_2
import s0.z0_2
import app.toc.z_2
import app.reader.q_2

/** Paints an Android [Drawable], starting and stopping it while remembered when it is [Animatable]. */
class DrawablePainter(
    @JvmField val drawable: Drawable,
) : q1.c_2(), l1_2 {
    /**
     * Starts at 0 and is raised by the relay on every invalidation.
     */
    @JvmField val invalidationCount: z0_2
    @JvmField val intrinsicSizeState: z0_2
    /**
     * This holds the mode 0 relay pointing back at this painter, produced by the lambda given to
     * `u9.b_2.R`.
     */
    @JvmField val callbackHolder: m_2

    init {
        invalidationCount = s0.d_2.P(0, n0_2.f)
        val size = if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            v1.c_2.q(drawable.intrinsicWidth, drawable.intrinsicHeight)
        } else {
            // Packed NaN x NaN: unspecified size
            9205357640488583168L
        }
        intrinsicSizeState = s0.d_2.P(f_2(size), n0_2.f)

        callbackHolder = u9.b_2.R { DrawableCallbackRelay(this, 0) }

        // Bounds are set only when both intrinsic dimensions are non-negative. Otherwise they are
        // left until the first draw.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun a() {
        // Both `a()` and `b()` run the same teardown.
        b()
    }

    override fun b() {
        drawable.run {
            (this as? Animatable)?.stop()
            setVisible(false, false)
            // Clearing the callback stops further invalidations from reaching the relay and the
            // painter's states.
            callback = null
        }
    }

    override fun c() {
        drawable.run {
            // The callback is attached before `setVisible(true, true)` and `start()`, so
            // invalidations raised by restarting already reach the relay.
            callback = callbackHolder.value as Drawable.Callback
            setVisible(true, true)
            (this as? Animatable)?.start()
        }
    }

    override fun d(alpha: Float): Boolean {
        // Alpha is scaled by 255 and passed to `z_2.g` with bounds 0 and 255.
        val alphaInt = z_2.g(ve.a_2.E(alpha * 255), 0, 255)
        drawable.alpha = alphaInt

        return true
    }

    override fun e(colorFilter: l1.m_2?): Boolean {
        // A null filter sets the drawable's color filter to null.
        drawable.colorFilter = colorFilter?.a

        return true
    }

    override fun f(layoutDirection: q_2) {
        // Only ordinals 0 and 1 are mapped; any other value throws `s_2`.
        val direction = when (layoutDirection.ordinal) {
            0 -> View.LAYOUT_DIRECTION_LTR
            1 -> View.LAYOUT_DIRECTION_RTL
            else -> throw s_2()
        }
        drawable.setLayoutDirection(direction)
    }

    override fun h(): Long = (intrinsicSizeState.value as f_2).a

    override fun i(drawScope: h0_2) {
        val canvas: r_2 = drawScope.a.b.C()
        // Reading this state ensures that this block is re-run when the drawable invalidates.
        (invalidationCount.value as Number).toInt()

        // The bounds follow the current draw size on every pass and replace the intrinsic bounds
        // set in `init`.
        val width = ve.a_2.E(f_2.d(drawScope.f()))
        val height = ve.a_2.E(f_2.b(drawScope.f()))
        drawable.setBounds(0, 0, width, height)

        try {
            // `q()` is paired with `e()` in a `finally`, so it runs even if `draw` throws.
            canvas.e()
            drawable.draw(e_2.a(canvas))
        } finally {
            canvas.q()
        }
    }
}
