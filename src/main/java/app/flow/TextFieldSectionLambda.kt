/*
 * Gathers ten composable or callback bodies behind one two-argument function and picks one by
 * kind. Most kinds cast the three captured values and forward them with the composer to another
 * composable. Kinds 5 and 8 emit a layout node directly, and the last kind applies a drag delta.
 * Both secondary constructors drop their changed argument, and the one taking a modifier stores it
 * as primary.
 */
package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.internal.Ref

/**
 * Sectioned Lambda class
 */
internal class TextFieldSectionLambda(
    val primary: Any?,
    val secondary: Any?,
    val callback: Any?,
    val kind: Int
) :
  Function2<Any?, Any?, Unit> {

    constructor(
        changed: Int,
        kind: Int,
        callback: Function<*>,
        primary: Any?,
        secondary: Any?
    ) : this(primary, secondary, callback, kind)

    constructor(
        secondary: Any?,
        modifier: Modifier,
        callback: Function<*>,
        changed: Int,
        kind: Int
    ) : this(modifier, secondary, callback, kind)

    override fun invoke(param1: Any?, param2: Any?) {
        when (kind) {
            // Kinds 0, 2, 3, 4, 6 and 7 call their target on every invoke, ignore the second
            // argument and pass fixed changed flags through updateChangedFlags.
            0 -> TextFieldKt.invoke(
                primary as Modifier,
                secondary as h0.g0_2,
                callback as a1.e_2,
                param1 as Composer,
                updateChangedFlags(385)
            )
            // Kinds 1 and 2 reach the same e2.n1_2.a. Kind 1 honours the skip check and passes
            // flags 0, while kind 2 always calls it with updateChangedFlags(1) and casts primary
            // to d2.j1_2 instead.
            1 -> {
                val composer = param1 as Composer
                if (!((3 and (param2 as Number).toInt()) == 2 && composer.skipping)) {
                    e2.n1_2.a(
                        primary as e2.x_2,
                        secondary as e2.c1_2,
                        callback as Function2<*, *, *>,
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> e2.n1_2.a(
                primary as d2.j1_2,
                secondary as e2.c1_2,
                callback as Function2<*, *, *>,
                param1 as Composer,
                updateChangedFlags(1)
            )
            3 -> z7.r_2.e(
                primary as androidx.navigation.k_2,
                secondary as b1.d_2,
                callback as a1.e_2,
                param1 as Composer,
                updateChangedFlags(457)
            )
            // Unlike most kinds, secondary comes first in this call and primary, the modifier,
            // comes second.
            4 -> d7.i_2.i(
                secondary as androidx.navigation.f0_2,
                primary as Modifier,
                callback as Function1<*, *>,
                param1 as Composer,
                updateChangedFlags(433)
            )
            5 -> {
                val composer = param1 as Composer
                if (!((3 and (param2 as Number).toInt()) == 2 && composer.skipping)) {
                    // Passes primary through two layout helpers with 0, p0.n3_2.d and 1, then
                    // kc.s_2.b0 combines the result with secondary.
                    val modifier = kc.s_2.b0(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.a_2.l(
                                primary as Modifier,
                                0.0f, p0.n3_2.d, 1
                            )
                        ),
                        secondary as r.m1_2
                    )
                    val content = callback as a1.e_2
                    val columnPolicy = w.s_2.a(
                        w.i_2.c,
                        e1.b_2.z, composer, 0
                    )
                    val hash = composer.compositeKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = e1.a_2.c(modifier, composer)
                    val constructor = ComposeUiNode.Constructor
                    // Reuses the existing node when recomposing and creates one only while
                    // inserting; the setters below then write the policy, locals, key hash and
                    // modifier onto it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    s0.d_2.X(columnPolicy, composer, ComposeUiNode.SetMeasurePolicy)
                    s0.d_2.X(locals, composer, ComposeUiNode.SetResolvedCompositionLocals)
                    val set = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered one, which skips a redundant set.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        g0.e_2.G(hash, composer, hash, set)
                    }
                    s0.d_2.X(materialized, composer, ComposeUiNode.SetModifier)
                    // Content runs between the node start and endNode, so whatever it emits
                    // becomes children of this node.
                    content.b(w.u_2.a, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> p0.p3_2.n(
                secondary as p0.j7_2,
                primary as Modifier,
                callback as Function3<*, *, *, *>,
                param1 as Composer,
                updateChangedFlags(7)
            )
            7 -> q0.q_2.a(
                primary as androidx.lifecycle.v_2,
                secondary as Function1<*, *>,
                callback as Function0<*>,
                param1 as Composer,
                updateChangedFlags(1)
            )
            8 -> {
                val composer = param1 as Composer
                if (!(((param2 as Number).toInt() and 3) == 2 && composer.skipping)) {
                    // Tags a plain Modifier with "Container" through
                    // androidx.compose.ui.layout.a_2.c, and that tagged modifier is the base of
                    // the node's modifier.
                    val card = androidx.compose.ui.layout.a_2.c(Modifier, "Container")
                    // Holds a property reference rather than the current value, so the state is
                    // read through the reference whenever it is called, not here.
                    val first = (primary as MutableState<*>)::value
                    val bitmap = secondary as w.a1_2
                    val transform = androidx.compose.ui.draw.a_2.c(
                        card,
                        p0.g2_2(
                            3, first, bitmap
                        )
                    )
                    val content = callback as Function2<Any?, Any?, Any?>
                    val measurePolicy = w.n_2.e(e1.b_2.a, true)
                    val hashCode = composer.compositeKeyHash
                    val actual = composer.currentCompositionLocalMap
                    val modifier = e1.a_2.c(transform, composer)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    s0.d_2.X(measurePolicy, composer, ComposeUiNode.SetMeasurePolicy)
                    s0.d_2.X(actual, composer, ComposeUiNode.SetResolvedCompositionLocals)
                    val block = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode) {
                        g0.e_2.G(hashCode, composer, hashCode, block)
                    }
                    s0.d_2.X(modifier, composer, ComposeUiNode.SetModifier)
                    content.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val dragAmount = (param1 as Number).toFloat()

                val holder = this.primary as Ref.FloatRef
                // holder keeps the part of the drag already applied, so only the new part is sent;
                // a total of 30 with 20 applied gives a delta of 10.
                val delta = dragAmount - holder.element

                val logic = this.secondary as t.p1_2
                val scope = this.callback as t.o1_2

                val deltaOffset = logic.g(logic.c(delta))
                val innerLogic = scope.a
                val consumed = logic.c(logic.f(t.p1_2.a(innerLogic, innerLogic.h, deltaOffset, 1)))

                // Adds what came back rather than the delta, so any shortfall is retried: if only
                // 6 of 10 returns, holder becomes 26, and a total of 30 on the next call sends 4.
                holder.element += consumed
            }
        }
    }
}
