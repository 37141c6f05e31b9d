/*
 * Emits a single text call through `z8_2.b` whose styling depends on `mode`. Mode 0 takes a
 * Boolean as its first argument and picks one of two styles from the `d9_2` value read through
 * `e9_2.a`. Modes 1, 2 and the rest ignore that argument and vary only in style, weight and color.
 * Each branch first checks the `changed` mask and skips through `composer.T()` when allowed.
 */
package app.playback

import app.ui.lambda.d9_2
import app.ui.lambda.e9_2
import app.ui.lambda.z8_2

/**
 * Text content shared by several composables; [mode] selects the variant:
 * 0 header title restyled by a boolean state, 1 TextButton label, 2 Button label,
 * any other value ConversationCanvasCard text.
 */
class LabelContent(@JvmField val text: String, @JvmField val mode: Int) : te.f_2 {
    override fun b(arg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (mode) {
            0 -> {
                val collapsed = arg as Boolean
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                // If bits 6 of `changed` are unset, the caller has not said whether `collapsed`
                // changed. `composer.g` is then asked, and 4 or 2 is added to the mask. A
                // caller-supplied value is kept as is.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(collapsed)) 4 else 2) else changed
                // The skip applies only when the masked bits equal 18, meaning the Boolean is
                // marked unchanged and `composer.F()` allows skipping.
                if ((dirty and 0x13) == 18 && composer.F()) {
                    composer.T()
                } else {
                    val style: m2.j0
                    // When the Boolean is true the style uses field `h` with a 0.1 value;
                    // otherwise it uses field `f` with 0.15. Both use weight `r2.r_2.i`, and each
                    // sits in its own keyed group so the two branches stay apart.
                    if (collapsed) {
                        composer.Z(-1234915572)
                        style = m2.j0.a(
                            (composer.k(e9_2.a) as d9_2).h, 0L, 0L, r2.r_2.i, null, null, y.f0_2.b(0.1), 0L, null,
                            16777083,
                        )
                        composer.q(false)
                    } else {
                        composer.Z(-1234702199)
                        style = m2.j0.a(
                            (composer.k(e9_2.a) as d9_2).f, 0L, 0L, r2.r_2.i, null, null, y.f0_2.b(0.15), 0L, null,
                            16777083,
                        )
                        composer.q(false)
                    }
                    z8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 3120, 55294)
                }
            }
            1 -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                // Modes 1, 2 and the default ignore `arg`, so the skip check reads only the
                // composer's `changed` bits.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    // Mode 1 passes no style, weight or color, so every optional argument keeps
                    // its default.
                    z8_2.b(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            2 -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val style = (composer.k(e9_2.a) as d9_2).m
                    val weight = r2.r_2.i
                    // Mode 2 is the only branch that passes `weight`, together with the style from
                    // field `m`.
                    z8_2.b(text, null, 0L, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 196608, 0, 65502)
                }
            }
            else -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val style = (composer.k(e9_2.a) as d9_2).k
                    // The default branch adds color `s` read through `p0.c1_2.a` on top of style
                    // field `k`.
                    val color = (composer.k(p0.c1_2.a) as p0.a1_2).s
                    z8_2.b(text, null, color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                }
            }
        }
        return Unit
    }
}
