/*
 * Builds a header row for a Compose-style composer and is called with the composer and a `changed`
 * bit mask. The row fills the width and is padded by `horizontalPadding` on both sides, `topInset`
 * plus 6 on top and 6 below, then given `height`. It holds a 40-size `HeaderIcon`, then the title
 * shown through `ve.a_2.g`, then an optional nested row for `trailing`. The nodes and groups must
 * be opened and closed in this exact order: `d0` and `l`/`m0` open a node, `Z` opens a group, and
 * `q` closes the most recent one.
 */
package app.playback

import w.k1_2

/**
 * Header row content: a leading icon (clickable when [onBack] is set), the [title] switched on
 * [collapseProgress] > 0.5, and the optional [trailing] content in a row of its own.
 */
class AppHeaderBar(
    @JvmField val topInset: Float,
    @JvmField val horizontalPadding: Float,
    @JvmField val height: Float,
    @JvmField val onBack: te.a_2?,
    @JvmField val collapseProgress: Float,
    @JvmField val trailing: te.f_2?,
    @JvmField val title: String,
) : te.e_2 {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as s0.o_2
        val changed = (changedArg as Number).toInt()
        // When the low two bits of `changed` equal 2 and `composer.F()` reports true, the body is
        // skipped through `composer.T()` and nothing is emitted.
        if ((changed and 3) == 2 && composer.F()) {
            composer.T()
        } else {
            val modifier = e1.n_2.a
            val fillWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val spacing = 6f
            // For example, a `topInset` of 24 gives 30 above the content, while the bottom keeps
            // the plain 6 from `spacing`.
            val topPadding = topInset + spacing
            val rowModifier = androidx.compose.foundation.layout.c_2.f(
                androidx.compose.foundation.layout.a_2.m(fillWidth, horizontalPadding, topPadding, horizontalPadding, spacing),
                height,
            )
            val centerVertically = e1.b_2.x
            val rowPolicy = w.h1_2.b(w.i_2.g(12f), centerVertically, composer, 54)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = e1.a_2.c(rowModifier, composer)
            val nodeFactory = d2.j_2.b
            composer.d0()
            // While `composer.O` is true a new node is created with `nodeFactory`; otherwise `m0`
            // is called instead of creating one.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = d2.j_2.f
            s0.d_2.X(rowPolicy, composer, setMeasurePolicy)
            val setLocals = d2.j_2.e
            s0.d_2.X(locals, composer, setLocals)
            val setKeyHash = d2.j_2.g
            // The key hash setter runs only on insertion or when the stored value differs from
            // `keyHash`, so an unchanged row does not rewrite it.
            if (composer.O || composer.O() != keyHash) {
                g0.e_2.G(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = d2.j_2.d
            s0.d_2.X(materialized, composer, setModifier)

            // This group holds only the icon. The group opened just after it with 207371858 is
            // closed straight away and emits nothing.
            composer.Z(207354423)
            val back = onBack
            // The modifier is wrapped with `onBack` only when it is non-null; otherwise the icon
            // gets the bare modifier.
            val iconModifier: e1.q_2 = if (back != null) {
                androidx.compose.foundation.a_2.d(modifier, false, null, null, back, 7)
            } else {
                modifier
            }
            val iconSize = 40f
            HeaderIcon(iconModifier, iconSize, p0.c1_2.g(composer.k(p0.c1_2.a) as p0.a1_2, spacing), 8, 2, composer, 27696, 0)
            composer.q(false)
            composer.Z(207371858)
            composer.q(false)

            // The comparison is strict: a progress of exactly 0.5 leaves the title hidden, and
            // 0.51 shows it.
            val showTitle = collapseProgress > 0.5f
            val rowScope = k1_2.a
            // `LabelContent` in mode 0 receives a Boolean as its first argument and picks its text
            // style from it, and "AppHeaderTitle" is passed as a label string.
            ve.a_2.g(
                showTitle,
                rowScope.a(modifier, true),
                null,
                "AppHeaderTitle",
                a1.f_2.c(2097243200, LabelContent(title, 0), composer),
                composer,
                27648,
                4,
            )

            // This group is always closed by the `q(false)` that follows the `if`, whether or not
            // trailing content exists, so the group structure is the same in both cases.
            composer.Z(207401027)
            val trailingContent = trailing
            if (trailingContent != null) {
                // The nested row repeats the outer node setup with an 8 spacing value and reuses
                // the same factory and setters.
                val trailingPolicy = w.h1_2.b(w.i_2.g(8f), centerVertically, composer, 54)
                val trailingKeyHash = composer.P
                val trailingLocals = composer.m()
                val trailingModifier = e1.a_2.c(modifier, composer)
                composer.d0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.m0()
                }
                s0.d_2.X(trailingPolicy, composer, setMeasurePolicy)
                s0.d_2.X(trailingLocals, composer, setLocals)
                if (composer.O || composer.O() != trailingKeyHash) {
                    g0.e_2.G(trailingKeyHash, composer, trailingKeyHash, setKeyHash)
                }
                s0.d_2.X(trailingModifier, composer, setModifier)
                // The trailing content is called with `rowScope` as its receiver argument, and
                // `q(true)` then closes its node.
                trailingContent.b(rowScope, composer, 6)
                composer.q(true)
            }
            composer.q(false)
            // This closes the outer row node opened by the first `d0`.
            composer.q(true)
        }
        return Unit
    }
}
