/*
 * Runs one of several composable or layout bodies from a single two-argument invoke, chosen by
 * caseIndex, with firstArg and secondArg cast to the types that body needs. Cases 0 to 18 are
 * listed explicitly, and any other index, including negative ones, falls to the last branch. Most
 * bodies treat p1 as an s0.o_2 and p2 as a flag Number, while cases 14, 16 and 18 take other
 * types. Case 16 builds a case 15 instance around a w.r_2, so the two cases run together. Cases 16
 * and 18 return the value of their last call, and every other case returns ge.p_2.a.
 */
package app.ui.lambdas

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.AppendedSemanticsElement
import app.ui.lambdas.g1_2
import app.ui.lambdas.k0
import app.ui.lambdas.l0
import app.ui.lambdas.x_2
import app.flow.q1_2
import app.ui.lambda.d9_2
import app.ui.lambda.j6_2
import app.ui.lambda.k4_2
import app.ui.lambda.n4_2
import app.ui.lambda.z8_2
import s0.d2_2
import w.k1_2

/**
 * Several merged two-argument lambdas in one class; [caseIndex] picks the body that runs,
 * [firstArg] and [secondArg] are the values it captured.
 */
class SwitchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : kotlin.jvm.internal.m_2(2), te.e_2 {

    /**
     * Captured values come before the case index here, which is the reverse of the primary
     * constructor.
     */
    constructor(firstArg: Any?, secondArg: Any?, extra: Int, caseIndex: Int) : this(caseIndex, firstArg, secondArg)

    /**
     * Nothing is cached between calls; each call re-reads caseIndex and re-casts both captured
     * fields, so a field of the wrong type fails with ClassCastException only when its case runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These three values are read on every call whichever case runs, because several branches
        // share them.
        val modifierCompanion = e1.n_2.a
        val empty = s0.l_2.a
        val unit = ge.p_2.a
        return when (caseIndex) {
            0 -> {
                val composer = p1 as s0.o_2
                // With flags 6, 6 and 3 is 2, so T() is called if F() is true; with flags 7 the
                // result is 3 and the body always runs.
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val visible = (firstArg as x_2).f.value as Boolean
                    val content = secondArg as te.e_2
                    // c0 and g both receive the same Boolean, in that order, before the group
                    // keyed -869707859 is opened.
                    composer.c0(visible)
                    val groupChanged = composer.g(visible)
                    composer.Z(-869707859)
                    if (visible) {
                        content.invoke(composer, 0)
                    } else {
                        // When not visible, the content lambda is not invoked and the result of
                        // g(visible) goes to n instead.
                        composer.n(groupChanged)
                    }
                    composer.q(false)
                    composer.w()
                }
                unit
            }

            1 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val layout = firstArg as c3.w_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // A new AppendedSemanticsElement is built on every pass; only the positioning
                    // callback below is kept across passes.
                    val element = AppendedSemanticsElement(c3.d_2.e, false)
                    val layoutChanged = composer.h(layout)
                    var onPositioned = composer.O()
                    // A new c3.j_2 is built and handed to j0 only when h(layout) is true or O()
                    // returned the empty marker; otherwise whatever O() returned is reused.
                    if (layoutChanged || onPositioned === empty) {
                        onPositioned = c3.j_2(layout, 1)
                        composer.j0(onPositioned)
                    }
                    // The float is 1.0f when layout.canCalculatePosition is true and 0.0f
                    // otherwise.
                    val modifier = w9.f_2.i(
                        androidx.compose.ui.layout.a_2.e(element, onPositioned as te.c_2),
                        if (layout.canCalculatePosition) 1.0f else 0.0f,
                    )
                    // The captured s0.s0_2 is wrapped as c3.e_2 with tag 2 and passed to a1.f_2.c
                    // under key 606497925.
                    val content = a1.f_2.c(606497925, c3.e_2(secondArg as s0.s0_2, 2), composer)
                    val measurePolicy = c3.g_2.c
                    // P is read before d0 so the later comparison with O() uses the value from
                    // before this node.
                    val compoundKey = composer.P
                    val locals = composer.m()
                    val materialized = e1.a_2.c(modifier, composer)
                    val factory = d2.j_2.b
                    composer.d0()
                    // When the O flag is true, l gets the d2.j_2.b factory; otherwise m0 is
                    // called.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    // The measure policy, locals and materialized modifier are passed to X with
                    // three different d2.j_2 setters, and the compound-key step sits between
                    // locals and modifier.
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(locals, composer, d2.j_2.e)
                    val setCompoundKey = d2.j_2.g
                    // G runs when the O flag is set or O() no longer equals the key read earlier.
                    if (composer.O || composer.O() != compoundKey) {
                        g0.e_2.G(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    // Children are invoked with 6 before q(true) closes the node opened by d0.
                    content.invoke(composer, 6)
                    composer.q(true)
                }
                unit
            }

            2 -> {
                val composer = p1 as s0.o_2
                // b0(1) supplies the flag argument instead of p2, which this case never reads.
                AndroidCompositionLocals_androidKt.a(firstArg as e2.x_2, secondArg as te.e_2, composer, s0.d_2.b0(1))
                unit
            }

            3 -> {
                val composer = p1 as s0.o_2
                // This case masks with 0xb rather than 3. Flags 2 and 6 both give 2, but 10 gives
                // 10, so with 10 the call always goes through.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.T()
                } else {
                    (firstArg as f7.l_2).w.b(secondArg as androidx.navigation.k_2, composer, 8)
                }
                unit
            }

            4 -> {
                val composer = p1 as s0.o_2
                // p2 is ignored and b0(65) is passed as the flags.
                y7.b0_2.e(firstArg as List<*>, secondArg as Collection<*>, composer, s0.d_2.b0(65))
                unit
            }

            5 -> {
                val composer = p1 as s0.o_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.F()) {
                    composer.T()
                } else {
                    z7.r_2.h(firstArg as b1.d_2, secondArg as a1.e_2, composer, 56)
                }
                unit
            }

            6 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val entry = firstArg as androidx.navigation.k_2
                if ((changed and 0xb) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // The entry's b is cast to f7.g_2, and its v is called with the captured
                    // p.i_2, the entry itself and flags 72.
                    val destination = entry.b
                    (destination as f7.g_2).v.f(secondArg as p.i_2, entry, composer, 72)
                }
                unit
            }

            7 -> {
                val composer = p1 as s0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // The modifier applies a_2.i with the captured w.a1_2 to a c_2.a modifier
                    // built from two p0.t_2 values.
                    val modifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.c_2.a(modifierCompanion, p0.t_2.c, p0.t_2.d),
                        firstArg as w.a1_2,
                    )
                    val arrangement = w.i_2.d
                    val alignment = e1.b_2.x
                    val content = secondArg as te.f_2
                    // w.h1_2.b builds the measure policy from arrangement w.i_2.d and alignment
                    // e1.b_2.x with flags 54.
                    val measurePolicy = w.h1_2.b(arrangement, alignment, composer, 54)
                    val compoundKey = composer.P
                    val locals = composer.m()
                    val materialized = e1.a_2.c(modifier, composer)
                    val factory = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(locals, composer, d2.j_2.e)
                    val setCompoundKey = d2.j_2.g
                    if (composer.O || composer.O() != compoundKey) {
                        g0.e_2.G(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    // Children receive k1_2.a as their receiver, with flags 6.
                    content.b(k1_2.a, composer, 6)
                    composer.q(true)
                }
                unit
            }

            8 -> {
                val composer = p1 as s0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    z8_2.a((firstArg as d9_2).j, secondArg as a1.e_2, composer, 0)
                }
                unit
            }

            9 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val indicatorState = firstArg as d2_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // The string "indicator" is attached through a_2.c before the layer block is
                    // applied.
                    val idModifier = androidx.compose.ui.layout.a_2.c(modifierCompanion, "indicator")
                    val stateChanged = composer.f(indicatorState)
                    var layerBlock = composer.O()
                    // Same caching rule as case 1, except that f(indicatorState) decides the
                    // change, and p.y_2 with tag 1 is built on a miss.
                    if (stateChanged || layerBlock === empty) {
                        layerBlock = p.y_2(indicatorState, 1)
                        composer.j0(layerBlock)
                    }
                    val layered = androidx.compose.ui.graphics.a_2.a(idModifier, layerBlock as te.c_2)
                    val color = (secondArg as k4_2).c
                    r0.u_2.a
                    // The color comes from the captured k4_2, and the shape-like third argument
                    // comes from j6_2.a(5, composer).
                    w.n_2.a(androidx.compose.foundation.a_2.a(layered, color, j6_2.a(5, composer)), composer, 0)
                }
                unit
            }

            10 -> {
                val composer = p1 as s0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    (firstArg as a1.e_2).b(secondArg as ArrayList<*>, composer, 0)
                }
                unit
            }

            11 -> {
                val composer = p1 as s0.o_2
                (firstArg as s.e_2).a(secondArg as s.a_2, composer, s0.d_2.b0(1))
                unit
            }

            12 -> {
                val composer = p1 as s0.o_2
                s.k_2.a(firstArg as s.a_2, secondArg as a1.e_2, composer, s0.d_2.b0(385))
                unit
            }

            13 -> {
                val composer = p1 as s0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val scope = firstArg as s.a_2
                    // The content lambda is q1_2 with tag 4 over the captured route and scope,
                    // wrapped by a1.f_2.c under key 1156688164 and passed with flags 384.
                    s.k_2.a(
                        scope,
                        a1.f_2.c(1156688164, q1_2(4, secondArg as androidx.navigation.r_2, scope), composer),
                        composer,
                        384,
                    )
                }
                unit
            }

            14 -> {
                val change = p1 as x1.q_2
                val offset = (p2 as k1.c_2).a
                // The captured ea.l_2 and the change go to y1.c_2.d before anything is sent,
                // whether or not a channel exists.
                y1.c_2.d(firstArg as ea.l_2, change)
                val channel = (secondArg as t.i0_2).G
                // When G is null, the offset is dropped and nothing else happens.
                if (channel != null) {
                    channel.k(t.p_2(offset))
                }
                unit
            }

            15 -> {
                val composer = p1 as s0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    (firstArg as a1.e_2).b(secondArg as w.r_2, composer, 0)
                }
                unit
            }

            16 -> {
                val scope = p1 as g1_2
                val constraints = (p2 as y2.b_2).a
                val boxScope = w.r_2(scope, constraints)
                // The inner instance runs case 15, which calls secondArg.b with this w.r_2 when it
                // is invoked.
                val content = SwitchLambda(15, secondArg as a1.e_2, boxScope)
                // z receives the unit value and the wrapped case 15 lambda under key -1945019079,
                // and the k0 measure call that follows supplies this case's return value.
                val measurables = scope.z(unit, a1.e_2(-1945019079, content, true))
                (firstArg as k0).e(scope, measurables, constraints)
            }

            17 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val itemState = firstArg as y.w_2
                val item = secondArg as y.v_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val provider = itemState.b.invoke() as y.y_2
                    // item.c is used as a cached index and is checked against the key before it is
                    // used.
                    var index = item.c
                    val key = item.a
                    // Re-resolve the index when the cached one no longer points at this key
                    if (index >= provider.b() || !provider.c(index).equals(key)) {
                        // If the lookup returns -1, item.c keeps its old value and the item is
                        // treated as absent for this pass. For example, a cached 5 against a bound
                        // of 4 forces the lookup.
                        index = provider.a(key)
                        if (index != -1) {
                            item.c = index
                        }
                    }
                    var present = true
                    if (index == -1) {
                        present = false
                    }
                    composer.c0(present)
                    val groupChanged = composer.g(present)
                    composer.Z(-869707859)
                    // Only a present item opens the inner group -2120167269 and calls y.x_2.b with
                    // the resolved index.
                    if (present) {
                        composer.Z(-2120167269)
                        y.x_2.b(provider, itemState.a, index, item.a, composer, 0)
                        composer.q(false)
                    } else {
                        composer.n(groupChanged)
                    }
                    composer.q(false)
                    composer.w()
                    // The n4_2 object with tag 26 is rebuilt only when h(item) is true or O() gave
                    // the empty marker, and it is passed to e with the item's key.
                    val itemChanged = composer.h(item)
                    var effect = composer.O()
                    if (itemChanged || effect === empty) {
                        effect = n4_2(item, 26)
                        composer.j0(effect)
                    }
                    s0.d_2.e(key, effect as te.c_2, composer)
                }
                unit
            }

            18 -> {
                val scope = p1 as g1_2
                val constraints = (p2 as y2.b_2).a
                // The y.c0_2 built here from the captured y.w_2 and the scope is the receiver for
                // secondArg, and the cast result is returned.
                val itemScope = y.c0_2(firstArg as y.w_2, scope)
                (secondArg as te.e_2).invoke(itemScope, y2.b_2(constraints)) as l0
            }

            else -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val holderState = firstArg as y.s0_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // The holder is stored into holderState.b before secondArg.b runs, so that
                    // call already sees the new value.
                    val holder = d7.i_2.T(composer)
                    holderState.b.value = holder
                    (secondArg as a1.e_2).b(holderState, composer, 0)
                }
                unit
            }
        }
    }
}
