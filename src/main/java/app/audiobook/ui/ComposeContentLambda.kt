/*
 * Renders one of six composable bodies chosen by caseIndex, casting the three captured values per
 * case into view models, state holders, lists or callbacks. invoke receives the composer as p1 and
 * the changed flags as p2. Every case first checks the low two bits of those flags together with
 * composer.F(), and calls composer.T() instead of emitting content when both hold. Each clickable
 * item gets its click lambda from a value cached through composer.O() and composer.j0, rebuilt
 * only when an input check reports a change or the cached value is the empty marker. Cases 0, 1
 * and 4 emit one button, case 3 an action button, case 2 a row of segments, and any other index a
 * row of two option columns.
 */
package app.audiobook.ui

import androidx.compose.foundation.layout.LayoutWeightElement

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel

/**
 * caseIndex picks the body, and the types expected in firstCapture, secondCapture and thirdCapture
 * depend on it; a capture of the wrong type for its case fails with ClassCastException at its cast
 * in invoke.
 */
class ComposeContentLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val caseIndex: Int
) : te.e_2<Any?, Any?, Any?> {

    /**
     * p1 must be an s0.o_2 and p2 a Number in every case, and each case returns unit, so callers
     * depend only on what the case does to the composer.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val caseIndex = this.caseIndex
        val modifier = e1.n_2.a
        val unit = ge.p_2.a
        val third = this.thirdCapture
        val second = this.secondCapture
        val first = this.firstCapture
        // empty is the marker that every cached-lambda check below compares by identity with the
        // value from composer.O().
        val empty = s0.l_2.a
        when (caseIndex) {
            0 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val entry = second as ResourceEntry
                val model = first as ResourcesViewModel
                // changed and 3 keeps the low two bits; for example changed = 6 gives 2, so if
                // composer.F() is also true only composer.T() runs and no button is emitted, while
                // changed = 4 gives 0 and always takes the else branch.
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    // Each composer.Z call with a fixed number in this file is followed by a
                    // composer.q(false) once the cached lambda is resolved; moving one without the
                    // other changes the sequence of calls the composer receives.
                    composer.Z(-1646309288)
                    // The or here is the non-short-circuit infix function, so both composer.h
                    // calls always run even when the first already reports a change.
                    val invalid = composer.h(model) or composer.h(entry)
                    val state = third as s0.s0_2
                    var remembered = composer.O()
                    // A new ActionLambda, variant 2, capturing model, entry and state, is built
                    // and stored only when an input changed or nothing was cached yet; otherwise
                    // the earlier instance is reused, so onClick keeps its identity across calls.
                    if (invalid || remembered === empty) {
                        remembered = actions.ActionLambda(model, entry, state, 2)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as te.a_2<*>
                    composer.q(false)
                    // The remembered onClick and ResourceComposables.buttonContent go to
                    // p0.p3_2.o, with null or false for the other parameters and the two trailing
                    // numbers passed unchanged.
                    p0.p3_2.o(onClick, null, false, null, null, null, ResourceComposables.buttonContent, composer, 805306368, 510)
                }
                return unit
            }
            // Same flow as case 0, but for a ResourceDetail, with ResourceClickLambda variant 1
            // and ResourceDetailComposables.buttonContent.
            1 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val detail = second as ResourceDetail
                val model = first as ResourcesViewModel
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    composer.Z(-91576623)
                    val invalid = composer.h(model) or composer.h(detail)
                    val state = third as s0.s0_2
                    var remembered = composer.O()
                    if (invalid || remembered === empty) {
                        remembered = ResourceClickLambda(model, detail, state, 1)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as te.a_2<*>
                    composer.q(false)
                    p0.p3_2.o(onClick, null, false, null, null, null, ResourceDetailComposables.buttonContent, composer, 805306368, 510)
                }
                return unit
            }
            // Lays out entries, a list of pairs of modes.Mode and labels.ModeLabel, as one row of
            // segments spaced 4 apart; secondCapture is the selected mode and thirdCapture the
            // callback each segment's click lambda captures.
            2 -> {
                val composer = p1 as s0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val spacing = 4f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, spacing, 2)
                    val verticalAlignment = e1.b_2.x
                    val arrangement = w.i_2.a
                    val spacedBy = w.i_2.g(spacing)
                    val entries = first as List<*>
                    val selectedMode = second as modes.Mode
                    val onSelect = third as te.c_2<*, *>
                    // The measure policy, the composer's P value, composer.m() and the
                    // materialized modifier are all read before composer.d0(), then written onto
                    // the node through s0.d_2.X with the d2.j_2 setters.
                    val measurePolicy = w.h1_2.b(spacedBy, verticalAlignment, composer, 54)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = e1.a_2.c(paddedModifier, composer)
                    val constructor = d2.j_2.b
                    composer.d0()
                    // composer.O chooses between composer.l(constructor) and composer.m0(); in
                    // both cases the same setters are applied afterwards.
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                    s0.d_2.X(localMap, composer, d2.j_2.e)
                    val setCompositeKey = d2.j_2.g
                    // The composite key is written through g0.e_2.G when composer.O is set or when
                    // composer.O() differs from the key read before composer.d0().
                    if (composer.O || composer.O() != compositeKey) {
                        g0.e_2.G(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    composer.Z(800432408)
                    // An explicit iterator with a running index is used so each element's position
                    // can be compared with the first and last positions when choosing its shape.
                    val iterator = entries.iterator()
                    var index = 0
                    while (iterator.hasNext()) {
                        val element = iterator.next()
                        val nextIndex = index + 1
                        if (index < 0) {
                            he.o_2.J0()
                        }
                        val pair = element as ge.i_2<*, *>
                        val mode = pair.a as modes.Mode
                        val label = pair.b as labels.ModeLabel
                        // Selection uses identity, so a segment is selected only when its mode is
                        // the very same object as selectedMode, not just an equal one.
                        val selected = selectedMode === mode
                        // Only the outer ends of the row get rounded corners.
                        val shape: c0.d_2
                        // With a single entry, index 0 always takes this first branch, so the
                        // last-position branch never applies; with three entries, index 1 falls to
                        // the middle shape unless it equals he.o_2.E0(entries).
                        if (index == 0) {
                            val radius = 16f
                            shape = c0.e_2.b(radius, 0.0f, 0.0f, radius, 6)
                        } else if (index == he.o_2.E0(entries)) {
                            val radius = 16f
                            shape = c0.e_2.b(0.0f, radius, radius, 0.0f, 9)
                        } else {
                            shape = c0.e_2.a(16)
                        }
                        composer.Z(-1776014016)
                        // Unlike the button cases, this check uses composer.f on onSelect and the
                        // mode; both calls still always run because or does not short-circuit.
                        val invalid = composer.f(onSelect) or composer.f(mode)
                        var remembered = composer.O()
                        if (invalid || remembered === empty) {
                            // SelectLambda is built with 10, onSelect and this segment's mode, and
                            // is kept per segment until onSelect or the mode changes.
                            remembered = handlers.SelectLambda(10, onSelect, mode)
                            composer.j0(remembered)
                        }
                        val onClick = remembered as te.a_2<*>
                        composer.q(false)
                        // Each segment receives its label, its selected flag, the remembered
                        // onClick and the position-based shape.
                        segments.SegmentedButtons.segment(label, selected, onClick, shape, composer, 0)
                        index = nextIndex
                    }
                    // These two calls come in the reverse order of the composer.Z call before the
                    // loop and composer.d0() before it, matching how they are nested.
                    composer.q(false)
                    composer.q(true)
                }
                return unit
            }
            // Emits an action button with padding 16 on the first three arguments and 24 on the
            // fourth; its click lambda is ActionLambda variant 7, capturing scope, navController
            // and hostState.
            3 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val navController = third as androidx.navigation.f0_2
                val hostState = second as p0.v1_2
                val scope = first as cf.d0_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val padding = 16f
                    val paddingValues = w.c1_2(padding, padding, padding, 24f)
                    composer.Z(-1706609115)
                    // hostState is checked with composer.f, while scope and navController use
                    // composer.h; all three calls always run.
                    val invalid = composer.h(scope) or composer.f(hostState) or composer.h(navController)
                    var remembered = composer.O()
                    if (invalid || remembered === empty) {
                        remembered = actions.ActionLambda(scope, navController, hostState, 7)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as te.a_2<*>
                    composer.q(false)
                    buttons.ActionButtons.actionButton(paddingValues, onClick, composer, 6)
                }
                return unit
            }
            // Same button flow as case 0 for the speaking screen: SpeakingActionLambda variant 1
            // captures navController, model and state, and the content is
            // SpeakingComposables.buttonContent.
            4 -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val model = second as SpeakingPracticeViewModel
                val navController = first as androidx.navigation.f0_2
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    composer.Z(-1086202229)
                    val invalid = composer.h(navController) or composer.h(model)
                    val state = third as s0.s0_2
                    var remembered = composer.O()
                    if (invalid || remembered === empty) {
                        remembered = speaking.SpeakingActionLambda(navController, model, state, 1)
                        composer.j0(remembered)
                    }
                    val onClick = remembered as te.a_2<*>
                    composer.q(false)
                    p0.p3_2.o(onClick, null, false, null, null, null, speaking.SpeakingComposables.buttonContent, composer, 805306368, 510)
                }
                return unit
            }
            else -> {
                val composer = p1 as s0.o_2
                val changed = (p2 as Number).toInt()
                val columnAlignment = e1.b_2.z
                if ((changed and 3) == 2 && composer.F()) {
                    composer.T()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val arrangement = w.i_2.a
                    val spacing = 12f
                    val spacedBy = w.i_2.g(spacing)
                    val options = first as List<*>
                    val selectedId = second as String
                    val onSelect = third as te.c_2<*, *>
                    val rowPolicy = w.h1_2.b(spacedBy, e1.b_2.w, composer, 6)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = e1.a_2.c(rowModifier, composer)
                    val constructor = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = d2.j_2.f
                    s0.d_2.X(rowPolicy, composer, setMeasurePolicy)
                    val setLocals = d2.j_2.e
                    s0.d_2.X(rowLocals, composer, setLocals)
                    val setCompositeKey = d2.j_2.g
                    if (composer.O || composer.O() != rowKey) {
                        g0.e_2.G(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier = d2.j_2.d
                    s0.d_2.X(rowMaterialized, composer, setModifier)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // LayoutWeightElement(1.0f, true) gives this column weight 1 with fill set,
                    // and the right column gets the same, so the two share the row equally.
                    val leftWeight = LayoutWeightElement(1.0f, true)
                    val leftPolicy = w.s_2.a(w.i_2.g(spacing), columnAlignment, composer, 6)
                    val leftKey = composer.P
                    val leftLocals = composer.m()
                    val leftMaterialized = e1.a_2.c(leftWeight, composer)
                    composer.d0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(leftPolicy, composer, setMeasurePolicy)
                    s0.d_2.X(leftLocals, composer, setLocals)
                    if (composer.O || composer.O() != leftKey) {
                        g0.e_2.G(leftKey, composer, leftKey, setCompositeKey)
                    }
                    s0.d_2.X(leftMaterialized, composer, setModifier)
                    composer.Z(2118120819)
                    // First two options go in the left column.
                    for (element in he.n_2.o1(options, 2)) {
                        val option = element as options.OptionItem
                        // Selection compares option.id with selectedId through equals, not
                        // identity as in case 2.
                        val selected = option.id.equals(selectedId)
                        composer.Z(-640101806)
                        val invalid = composer.f(onSelect) or composer.f(option)
                        var remembered = composer.O()
                        if (invalid || remembered === empty) {
                            // OptionSelectLambda gets 0 here and 1 in the right column; apart from
                            // that and the group numbers, the two loops are identical.
                            remembered = options.OptionSelectLambda(onSelect, option, 0)
                            composer.j0(remembered)
                        }
                        val onClick = remembered as te.a_2<*>
                        composer.q(false)
                        chips.OptionChips.optionChip(option, selected, onClick, composer, 0)
                    }
                    // Closes the left column in reverse order: composer.q(false) after the
                    // composer.Z before the loop, then composer.q(true) after the column's
                    // composer.d0().
                    composer.q(false)
                    composer.q(true)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                    }
                    // The right column repeats the left column's setup with its own P value,
                    // composer.m() and modifier; rightConstructor is the same d2.j_2.b as
                    // constructor.
                    val rightWeight = LayoutWeightElement(1.0f, true)
                    val rightArrangement = w.i_2.a
                    val rightPolicy = w.s_2.a(w.i_2.g(spacing), columnAlignment, composer, 6)
                    val rightKey = composer.P
                    val rightLocals = composer.m()
                    val rightMaterialized = e1.a_2.c(rightWeight, composer)
                    val rightConstructor = d2.j_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.l(rightConstructor)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(rightPolicy, composer, d2.j_2.f)
                    s0.d_2.X(rightLocals, composer, d2.j_2.e)
                    val setRightKey = d2.j_2.g
                    if (composer.O || composer.O() != rightKey) {
                        g0.e_2.G(rightKey, composer, rightKey, setRightKey)
                    }
                    s0.d_2.X(rightMaterialized, composer, d2.j_2.d)
                    composer.Z(2118140755)
                    // Remaining options go in the right column.
                    for (element in he.n_2.W0(options, 2)) {
                        val option = element as options.OptionItem
                        val selected = option.id.equals(selectedId)
                        composer.Z(-640081870)
                        val invalid = composer.f(onSelect) or composer.f(option)
                        var remembered = composer.O()
                        if (invalid || remembered === empty) {
                            remembered = options.OptionSelectLambda(onSelect, option, 1)
                            composer.j0(remembered)
                        }
                        val onClick = remembered as te.a_2<*>
                        composer.q(false)
                        chips.OptionChips.optionChip(option, selected, onClick, composer, 0)
                    }
                    composer.q(false)
                    composer.q(true)
                    // This extra composer.q(true) belongs to the row's own composer.d0(), called
                    // before both columns, so it must stay after both columns are closed.
                    composer.q(true)
                }
                return unit
            }
        }
    }
}
