/*
 * Renders one of six fixed result-screen fragments, chosen by variant: a retry label, a full-width
 * element, a legacy-mode notice, an empty-results message, an open-entry label, or a loading
 * column with two lines of text. Each branch first checks the changed flags and the composer, and
 * skips itself when allowed. Otherwise it reads typography and colour values from the composer's
 * locals and emits text through z8_2.b. The companion holds one shared instance per variant, so
 * callers never build their own.
 */
package app.dictionary

import app.ui.lambda.a1_2
import app.ui.lambda.c1_2
import app.ui.lambda.d9_2
import app.ui.lambda.e9_2
import app.ui.lambda.z8_2

class SearchResultsContent(
    val variant: Int,
) : te.f_2<Any?, Any?, Any?, Any> {
    /**
     * The receiver is never read. Only the composer and changed flags drive the output, and every
     * branch returns Unit.
     */
    override fun b(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        // Base modifier that every sized or padded modifier below starts from.
        val modifier = e1.n_2.a
        when (variant) {
            0 -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    z8_2.b(
                        "Retry", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                }
            }

            1 -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                // Worked mask: changed 16 gives 16 and 0x11 equal to 16, so the branch skips if
                // composer.F() is true. Changed 17 gives 17, so it always renders.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    // Draws the b_2.n element stretched to the full available width.
                    android.support.v4.media.session.b_2.n(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        composer,
                        6,
                    )
                }
            }

            2 -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    // Text style and colour are both looked up through the composer. They
                    // therefore follow whatever values the surrounding tree provides.
                    val style = (composer.k(e9_2.a) as d9_2).k
                    val color = (composer.k(c1_2.a) as a1_2).w
                    // The notice is padded by 16 and uses the theme colour w with body style k.
                    z8_2.b(
                        "Legacy basic results no longer supported. Please use enhanced mode.",
                        androidx.compose.foundation.layout.a_2.j(modifier, 16f),
                        color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 54, 0, 65528,
                    )
                }
            }

            3 -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val style = (composer.k(e9_2.a) as d9_2).k
                    // The empty-results text uses colour s with style k. It is the same pairing as
                    // the first loading line below.
                    z8_2.b(
                        "No matches found.", null, (composer.k(c1_2.a) as a1_2).s, 0L, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, style, composer, 6, 0, 65530,
                    )
                }
            }

            4 -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    // Only the style n is supplied; colour and the other parameters are left at
                    // their zero defaults.
                    z8_2.b(
                        "Open dictionary entry", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(e9_2.a) as d9_2).n, composer, 6, 0, 65534,
                    )
                }
            }

            else -> {
                val composer = composerArg as s0.o_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val padding = 20f
                    // Starts from full width, then pads by 20 on both axes passed to a_2.k.
                    val padded = androidx.compose.foundation.layout.a_2.k(fillWidth, padding, padding)
                    // The column's measure policy spaces its children by 4 and aligns them with
                    // e1.b_2.z.
                    val measurePolicy = w.s_2.a(w.i_2.g(4f), e1.b_2.z, composer, 6)
                    // Read before the node is started, so the later comparison checks against the
                    // hash from before this emission.
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = e1.a_2.c(padded, composer)
                    val factory = d2.j_2.b
                    // Emit the column node, creating it or reusing the existing one
                    composer.d0()
                    // When inserting, a new node is created from the factory. Otherwise the
                    // existing node is reused.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    // The measure policy, locals and modifier are written onto the node through
                    // their setters. This must happen between starting the node and closing it.
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(localMap, composer, d2.j_2.e)
                    val setCompositeKeyHash = d2.j_2.g
                    // Writes the key hash only on insertion or when the stored hash differs, which
                    // avoids redundant updates on recomposition.
                    if (composer.O || composer.O() != compositeKeyHash) {
                        g0.e_2.G(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    val typographyLocal = e9_2.a
                    val bodyStyle = (composer.k(typographyLocal) as d9_2).k
                    val colorSchemeLocal = c1_2.a
                    z8_2.b(
                        "Preparing today's word…", null, (composer.k(colorSchemeLocal) as a1_2).s, 0L, null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530,
                    )
                    val hintStyle = (composer.k(typographyLocal) as d9_2).l
                    // The hint reuses colour s at 70% alpha with the smaller style l, so it reads
                    // as secondary to the first line.
                    z8_2.b(
                        "Pull down to refresh if it takes too long.", null,
                        l1.u_2.b(0.7f, (composer.k(colorSchemeLocal) as a1_2).s),
                        0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65530,
                    )
                    // Closes the node opened by d0. Without this, the composer's group structure
                    // stays unbalanced.
                    composer.q(true)
                }
            }
        }
        return Unit
    }

    /**
     * Only variants 0 to 5 are exposed. SIXTH reaches the loading column through the else branch.
     */
    companion object {
        val FIRST: SearchResultsContent = SearchResultsContent(0)
        val SECOND: SearchResultsContent = SearchResultsContent(1)
        val THIRD: SearchResultsContent = SearchResultsContent(2)
        val FOURTH: SearchResultsContent = SearchResultsContent(3)
        val FIFTH: SearchResultsContent = SearchResultsContent(4)
        val SIXTH: SearchResultsContent = SearchResultsContent(5)
    }
}
