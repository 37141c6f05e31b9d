/*
 * Re-runs TextFieldKt.setupText with the captured state and readOnly, taking the composer from the
 * first argument, ignoring the second, and forcing bit 0 of the changed flags.
 */
package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class BasicTextFieldLambda(
    val state: h0.g0_2,
    val readOnly: Boolean,
    val changedFlags: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        TextFieldKt.setupText(
            state, readOnly,
            p1 as Composer, updateChangedFlags(changedFlags or 1)
        )
    }
}
