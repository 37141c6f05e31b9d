/*
 * Draws either a row of tabs or a card, depending on kind. The five Any? fields mean different
 * things in each branch. For kind 0 they are the tab list, the pager, the click callback, a state
 * and an Int-to-Int map. For any other kind they are the optional text, the trailing content, the
 * subtitle, the icon and the title. A field holding the wrong type for the chosen kind throws
 * ClassCastException at its cast. The card is a column holding an outer row, which holds an inner
 * row with the icon and title, then the subtitle, an optional text and finally the content.
 */
package app.playback

import app.ui.lambda.d9_2
import app.ui.lambda.e8_2
import app.ui.lambda.e9_2
import app.ui.lambda.v2_2
import app.ui.lambda.z8_2

/**
 * Contenido componible con dos variantes según [kind]: la fila de pestañas
 * o la tarjeta con icono, título, textos y contenido adicional.
 */
class TabsContent(
    val items: Any?,
    val pagerState: Any?,
    val onClick: Any?,
    val scope: Any?,
    val label: Any?,
    val kind: Int
) : (s0.o_2, Int) -> Unit {

    /**
     * Kind 0 selects the tab row. Every other value, not only 1, builds the card.
     */
    override fun invoke(composer: s0.o_2, changed: Int) {
        when (kind) {
            0 -> {
                // Same skip check as the card branch: low two bits equal 2 and F() true. For
                // example, changed 2 or 6 can skip, but 1 or 3 always run.
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val currentItems = items as List<*>
                    val pager = pagerState as z.z_2
                    val onTabClick = onClick as (Int) -> Unit
                    val selectedState = scope as s0.w0_2
                    val offsets = label as c1.a0_2<Int, Int>
                    // The index i drives both the selection test and the click action built for
                    // this tab.
                    currentItems.forEachIndexed { i, tab ->
                        val tabItem = tab as TabItem
                        // A tab is selected only when pager.i() equals its index. If i() returns
                        // 2, only the third item is selected.
                        val selected = pager.i() == i
                        composer.Z(172126771)
                        // Kotlin's or on Booleans does not short-circuit, so d(i) and
                        // f(onTabClick) both run on every pass, even when the first returns true.
                        val clickState = composer.d(i) or composer.f(onTabClick)
                        var clickLambda = composer.O()
                        // A new TabClickAction is built and given to j0 when clickState is true or
                        // O() returned s0.l_2.a. Otherwise the value from O() is reused as the
                        // click lambda.
                        if (clickState || clickLambda == s0.l_2.a) {
                            clickLambda = TabClickAction(selectedState, i, onTabClick, 0)
                            composer.j0(clickLambda)
                        }
                        val safeClickLambda = clickLambda as () -> Unit
                        composer.q(false)
                        // Each tab gets its selected flag, the click lambda and a TabContent
                        // holding the item, its index, the same selected flag and the offsets map.
                        e8_2.b(
                            selected,
                            safeClickLambda,
                            null,
                            false,
                            a1.f_2.c(1246394352, TabContent(tabItem, i, selected, offsets), composer),
                            0L,
                            0L,
                            composer,
                            24576,
                            492
                        )
                    }
                }
            }

            else -> {
                // Same bit test as above, applied to the card branch.
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // 16f goes to a_2.j for the column modifier. 12f is used twice: for the column
                    // arrangement through w.i_2.g, and for the c_2.o call after the icon.
                    val start = 16f
                    val base = e1.n_2.a
                    val outerModifier = androidx.compose.foundation.layout.a_2.j(base, start)
                    val end = 12f
                    val arrangement = w.i_2.g(end)
                    // The casts reassign the fields for the card: items is the text, pagerState
                    // the content, onClick the subtitle, scope the icon and label the title.
                    val text = items as String
                    val content = pagerState as a1.e_2
                    val subtitle = onClick as String
                    val icon = scope as r1.f_2
                    val title = label as String

                    // Column
                    val columnPolicy = w.s_2.a(arrangement, e1.b_2.z, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = e1.a_2.c(outerModifier, composer)
                    val factory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    // These setters and the factory are read once here and reused by the outer and
                    // inner rows below.
                    val setMeasurePolicy = d2.j_2.f
                    s0.d_2.X(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = d2.j_2.e
                    s0.d_2.X(columnLocals, composer, setLocals)
                    val setHash = d2.j_2.g
                    if (composer.O || composer.O() != columnHash) {
                        g0.e_2.G(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = d2.j_2.d
                    s0.d_2.X(columnModifier, composer, setModifier)

                    // Outer row
                    val centerVertically = e1.b_2.x
                    val spaceBetween = w.i_2.f
                    // The outer row spreads its children with w.i_2.f and centres them with
                    // e1.b_2.x.
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                    val rowPolicy = w.h1_2.b(spaceBetween, centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowComposedModifier = e1.a_2.c(rowModifier, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(rowLocals, composer, setLocals)
                    if (composer.O || composer.O() != rowHash) {
                        g0.e_2.G(rowHash, composer, rowHash, setHash)
                    }
                    s0.d_2.X(rowComposedModifier, composer, setModifier)

                    // Inner row with icon and title
                    val innerRowPolicy = w.h1_2.b(w.i_2.a, centerVertically, composer, 48)
                    val innerRowHash = composer.P
                    val innerRowLocals = composer.m()
                    val innerRowModifier = e1.a_2.c(base, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(innerRowPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(innerRowLocals, composer, setLocals)
                    if (composer.O || composer.O() != innerRowHash) {
                        g0.e_2.G(innerRowHash, composer, innerRowHash, setHash)
                    }
                    s0.d_2.X(innerRowModifier, composer, setModifier)

                    val colors = p0.c1_2.a
                    // Colour field a tints the icon and later colours the subtitle. The title uses
                    // field q and the optional text uses field s.
                    val iconTint = (composer.k(colors) as p0.a1_2).a
                    // The title is passed along with the icon, and the icon's modifier comes from
                    // c_2.k with 20f.
                    v2_2.b(icon, title, androidx.compose.foundation.layout.c_2.k(base, 20f), iconTint, composer, 384, 0)
                    w.c_2.b(androidx.compose.foundation.layout.c_2.o(base, end), composer)
                    val typography = e9_2.a
                    val titleStyle = (composer.k(typography) as d9_2).h
                    val titleWeight = r2.r_2.i
                    z8_2.b(
                        title, null, (composer.k(colors) as p0.a1_2).q, 0L, null, titleWeight, null, 0L, null, 0L,
                        0, false, 0, 0, titleStyle, composer, 196608, 0, 65498
                    )
                    // Ends the inner row, so the subtitle that follows is placed in the outer row.
                    composer.q(true)

                    val subtitleStyle = (composer.k(typography) as d9_2).j
                    val subtitleWeight = r2.r_2.f
                    z8_2.b(
                        subtitle, null, (composer.k(colors) as p0.a1_2).a, 0L, null, subtitleWeight, null, 0L, null,
                        0L, 0, false, 0, 0, subtitleStyle, composer, 196608, 0, 65498
                    )
                    composer.q(true)

                    composer.Z(-1095241610)
                    // When text is empty, no text is drawn. Z and q(false) still run either way,
                    // so the call sequence is the same whether text is empty or not.
                    if (text.length > 0) {
                        val textStyle = (composer.k(typography) as d9_2).k
                        z8_2.b(
                            text, null, (composer.k(colors) as p0.a1_2).s, 0L, null, null, null, 0L, null, 0L,
                            0, false, 0, 0, textStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.q(false)
                    // The content is invoked with changed 0 after both rows, and the last q(true)
                    // follows it.
                    content.invoke(composer, 0)
                    composer.q(true)
                }
            }
        }
    }
}
