/*
 * Sets up a layout node and draws the app logo inside it. The node's modifier comes from passing
 * the fill value and clicks to a_2.j, and the composer then receives its measure policy, locals,
 * hash and modifier in a fixed order. Inside the node, the ic_logo drawable is drawn with a fixed
 * description and reuses the same fill value.
 */
package app.playback

import com.welririo.language.journey.android.R

/**
 * Draws the app logo filling the available space, padded by [clicks].
 */
class LogoContent(val clicks: Float) : (s0.o_2, Int) -> Unit {

    override fun invoke(composer: s0.o_2, changed: Int) {
        // The body is skipped only when the low two bits of changed equal 2 and F() is true. For
        // example, changed 6 gives 6 and 3 = 2; changed 7 gives 3, so the body runs.
        if ((changed and 3) == 2 && composer.F()) {
            composer.T()
        } else {
            val fill = androidx.compose.foundation.layout.c_2.c
            val modifier = androidx.compose.foundation.layout.a_2.j(fill, clicks)
            val measurePolicy = w.n_2.e(e1.b_2.e, false)
            val hash = composer.P
            val locals = composer.m()
            val composedModifier = e1.a_2.c(modifier, composer)
            val factory = d2.j_2.b
            composer.d0()
            // This branch must sit between d0() and the X calls.
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.m0()
            }
            s0.d_2.X(measurePolicy, composer, d2.j_2.f)
            s0.d_2.X(locals, composer, d2.j_2.e)
            val setHash = d2.j_2.g
            // The hash is written when O is true, or when O() differs from the hash read from P
            // before the node was set up.
            if (composer.O || composer.O() != hash) {
                g0.e_2.G(hash, composer, hash, setHash)
            }
            s0.d_2.X(composedModifier, composer, d2.j_2.d)

            val drawable = a.a_2.J(R.drawable.ic_logo, composer)
            val description = "Language Journey logo"
            eb.b_2.c(
                drawable,
                description,
                fill,
                null,
                b2.i_2.b,
                0f,
                composer,
                25008,
                104
            )
            composer.q(true)
        }
    }
}
