/*
 * Kinds 0 and 1 both return k(). Kind 2 reads s.m() only while j.b() holds, and other kinds pass a
 * chosen page to h().
 */
package ui.slider

import kotlin.math.abs
import kotlin.math.min

/**
 * Page values read from [state], selected by [kind].
 */
internal class SliderTargetLambda(
    private val kind: Int,
    private val state: z.z_2,
) : () -> Int {
    override fun invoke(): Int =
        when (kind) {
            0 -> state.k()
            1 -> state.k()
            2 -> {
                if (state.j.b()) state.s.m() else state.i()
            }
            else -> {
                val target = state.r_3
                state.h(
                    if (!state.j.b()) {
                        state.i()
                    } else if (target.m() != -1) {
                        target.m()
                    } else if (abs((state.c.d as s0.v0_2).m()) >=
                        abs(min(state.p.R(z.d0_2.a), state.l() / 2f) / state.l())
                    ) {
                        // The threshold is min(p.R(z.d0_2.a), l()/2) divided by l(). With l() of
                        // 100 and R of 80 it is 0.5, and then E.value chooses d + 1 over d.
                        if (state.E.value) state.d + 1 else state.d
                    } else {
                        state.i()
                    }
                )
            }
        }
}
