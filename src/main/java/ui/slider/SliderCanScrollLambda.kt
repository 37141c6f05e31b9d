/*
 * Pairs each guard with a matching launch: a passing c() starts z.o_2 with argument 0, a passing
 * d() starts it with 1. Kinds 0 and 2 behave the same, and so do kind 1 and every other kind.
 */
package ui.slider

/**
 * Launches a scroll on [scope] when [state] allows it and reports whether it did;
 * kinds 0 and 2 check `c()`, the other kinds `d()`.
 */
internal class SliderCanScrollLambda(
    private val kind: Int,
    private val state: z.z_2,
    private val scope: hf.c_2,
) : () -> Boolean {
    /**
     * For example, kind 3 falls to the else branch, checks d() and launches with 1.
     */
    override fun invoke(): Boolean =
        when (kind) {
            0 -> {
                if (state.c()) {
                    cf.g0_2.u(scope, null, z.o_2(state, null, 0), 3)
                    true
                } else {
                    // A false result means nothing was launched on scope.
                    false
                }
            }
            1 -> {
                if (state.d()) {
                    cf.g0_2.u(scope, null, z.o_2(state, null, 1), 3)
                    true
                } else {
                    false
                }
            }
            2 -> {
                if (state.c()) {
                    cf.g0_2.u(scope, null, z.o_2(state, null, 0), 3)
                    true
                } else {
                    false
                }
            }
            else -> {
                if (state.d()) {
                    cf.g0_2.u(scope, null, z.o_2(state, null, 1), 3)
                    true
                } else {
                    false
                }
            }
        }
}
