/*
 * Acts as a one-argument callback whose behaviour is fixed by kind. Kind 0 returns
 * LookupViewModel.equalsIgnoreCaseWord of text and the String argument. Kind 1 sets b on a
 * navigation builder and calls its a with text and Callbacks(14). Any other kind passes the
 * argument and text to k2.s_2.d.
 */
package app.dictionary

import app.actions.Callbacks

import com.welririo.language.journey.android.ui.lookup.LookupViewModel

class LookupCallback(
    val text: String,
    val kind: Int,
) : te.c_2 {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                return LookupViewModel.equalsIgnoreCaseWord(text, value as String)
            }
            1 -> {
                val builder = value as androidx.navigation.j0
                builder.b = true
                val popUpToOptions = Callbacks(14)
                builder.a(text, popUpToOptions)
                return ge.p_2.a
            }
            else -> {
                val semantics = value as k2.j_2
                k2.s_2.d(semantics, text)
                return ge.p_2.a
            }
        }
    }
}
