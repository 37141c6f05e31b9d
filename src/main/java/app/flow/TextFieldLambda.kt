/*
 * Runs one of three composable bodies chosen by kind. The composer comes from the first argument
 * and, for kinds 1 and 2, the changed bitmask comes from the second. Kind 0 forwards to
 * SpeakingPracticeUi.UserSettings, while kinds 1 and 2 emit content through q0.q_2.b and
 * p0.p3_2.o, each passing the captured color.
 */
package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 *  Multi Lambda class
 */
internal class TextFieldLambda(
    val color: Long,
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * Always builds kind 0; changed is accepted but not stored.
     */
    constructor(
        offsetProvider: h0.l_2,
        modifier: Modifier,
        color: Long,
        changed: Int
    ) : this(color, offsetProvider, modifier, 0)

    override fun invoke(param1: Any?, param2: Any?) {
        when (kind) {
            0 -> {
                SpeakingPracticeUi.UserSettings(
                    target as h0.l_2,
                    argument as Modifier,
                    color,
                    param1 as Composer,
                    updateChangedFlags(1)
                )
            }
            1 -> {
                val composer = param1 as Composer
                // Skips the body when the low two bits of the changed flags equal 2, meaning no
                // argument changed, and the composer allows skipping; skipToGroupEnd then keeps
                // the content emitted earlier.
                if (!((((param2 as Number).toInt()) and 3) == 2 && composer.skipping)) {
                    // The text style is field m of the value read from the composition local
                    // p0.e9_2.a.
                    val textStyle = (composer.consume(p0.e9_2.a) as p0.d9_2).m
                    q0.q_2.b(
                        color,
                        textStyle,
                        a1.f_2.c(
                            1327513942,
                            b2.f0_2(
                                7,
                                target as w.a1_2,
                                argument as Function3<*, *, *, *>
                            ),
                            composer
                        ), composer, 384
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val changed = (param2 as Number).toInt()
                val typeTextFieldState = target as p0.g7_2
                val composer = param1 as Composer
                if (!((changed and 3) == 2 && composer.skipping)) {
                    val unspecified = l1.u_2.g
                    // The captured color goes in the second slot of .a, and the other three slots
                    // get the value l1.u_2.g.
                    val style = p0.t_2.c(
                        composer.consume(p0.c1_2.a) as p0.a1_2
                    ).a(unspecified, color, unspecified, unspecified)
                    val zoom = composer.changed(typeTextFieldState)
                    var rememberedValue = composer.rememberedValue()
                    // A new p0.d7_2 is remembered only on first composition or when the state
                    // instance changes, so later recompositions reuse the same function object.
                    if (zoom || rememberedValue == Composer.Empty) {
                        rememberedValue = p0.d7_2(typeTextFieldState, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    p0.p3_2.o(
                        rememberedValue as Function0<*>,
                        null,
                        false,
                        null,
                        style,
                        null,
                        a1.f_2.c(
                            521110564,
                            b2.u_2(
                                argument as String, 6
                            ),
                            composer
                        ),
                        composer, 805306368, 494
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
