/*
 * Kind 0 builds a draw step that renders the result of x7.a_2.p through a tint color filter,
 * handing the drawing to TextFieldAnimationLambda kind 0 with half of k1.f_2.d's result as amount.
 * Any other kind stores a Handle.Cursor entry carrying the tint under h0.w_2.c.
 */
package app.flow

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build

internal class TintedDrawLambda(
    val kind: Int,
    private val tint: Long
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        when (kind) {
            0 -> {
                val it = p1 as i1.c_2
                // A value of 40 gives a radius of 20, which becomes amount in the drawing step.
                val radius = k1.f_2.d(it.a.f()) / 2.0f
                val size = x7.a_2.p(it, radius)
                // blend-mode filters are only available from API 29 on
                val colorFilter: ColorFilter =
                    when (Build.VERSION.SDK_INT) {
                        in 29..Int.MAX_VALUE -> {
                            l1.n_2.a.a(tint, 5)
                        }
                        else -> {
                            val argb = l1.l0.y(tint)

                            val mode = l1.l0.C(5)
                            PorterDuffColorFilter(argb, mode)
                        }

                    }

                val filter = l1.m_2(tint, 5, colorFilter)
                return it.a(
                    TextFieldAnimationLambda(
                        radius, size, filter, 0
                    )
                )
            }
            else -> {
                (p1 as k2.j_2).d(
                    h0.w_2.c,
                    h0.v_2(Handle.Cursor, tint, 2, true)
                )
                return Unit
            }
        }
    }
}
