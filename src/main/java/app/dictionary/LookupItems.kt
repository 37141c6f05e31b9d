/*
 * Supplies three composable bodies for the lookup screen, chosen by kind. Kind 0 shows
 * viewModel.wordOfDayError, or a fixed fallback text when it is null, together with an action that
 * is a LookupActions(viewModel, 1). Kind 1 builds a column whose modifier comes from layout.a_2.j
 * with 16, and passes enhancedLookupResult to u9.b_2.m with add-word, save and audio callbacks
 * bound to the view model. Kind 2 places a kind 1 instance, wrapped by a1.f_2.c, as the content of
 * p3_2.c.
 */
package app.dictionary

import app.callbacks.ValueCallbacks

import com.welririo.language.journey.android.ui.lookup.LookupViewModel

import app.ui.lambda.p3_2

import s0.c1_2

class LookupItems(
    val viewModel: LookupViewModel,
    val kind: Int,
) : te.f_2 {
    /**
     * Each branch is skipped through composer.T() only when flags masked with 0x11 equals exactly
     * 16 and composer.F() is true. For example, flags 16 can skip, while 17 or 0 always runs the
     * body.
     */
    override fun b(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as s0.o_2
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    var wordOfDayError = viewModel.wordOfDayError
                    if (wordOfDayError == null) {
                        wordOfDayError = "Unable to load today's word"
                    }
                    composer.Z(1562136544)
                    val viewModelChanged = composer.h(viewModel)
                    var onRetry = composer.O()
                    // The action is rebuilt and stored with composer.j0 only when
                    // composer.h(viewModel) reports a change or composer.O() returns the s0.l_2.a
                    // marker; otherwise the earlier stored instance is reused.
                    if (viewModelChanged || onRetry === s0.l_2.a) {
                        onRetry = LookupActions(viewModel, 1)
                        composer.j0(onRetry)
                    }
                    val retry = onRetry as te.a_2
                    composer.q(false)
                    android.support.v4.media.session.b_2.m(wordOfDayError, retry,
                        androidx.compose.foundation.layout.c_2.d(e1.n_2.a, 1.0f), composer, 384)
                }
                return ge.p_2.a
            }
            1 -> {
                val composer = composerArg as s0.o_2
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(e1.n_2.a, 16)
                    val columnMeasure = w.s_2.a(w.i_2.c, e1.b_2.z, composer, 0)
                    val compoundKey = composer.P
                    val localMap: c1_2 = composer.m()
                    val materialized = e1.a_2.c(paddedModifier, composer)
                    val factory = d2.j_2.b
                    composer.d0()
                    // composer.O picks composer.l(factory) or composer.m0() before the measure
                    // policy, local map, compound key and modifier are written with s0.d_2.X. The
                    // composer.d0() above is paired with composer.q(true) at the end of the
                    // branch.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    s0.d_2.X(columnMeasure, composer, d2.j_2.f)
                    s0.d_2.X(localMap, composer, d2.j_2.e)
                    val setCompoundKey = d2.j_2.g
                    // The compound key is written only when composer.O is set or the value from
                    // composer.O() differs from composer.P.
                    if (composer.O || composer.O() != compoundKey) {
                        g0.e_2.G(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    s0.d_2.X(materialized, composer, d2.j_2.d)
                    // enhancedLookupResult must be non-null whenever this branch runs; a null
                    // value makes !! throw NullPointerException.
                    val enhancedLookupResult = viewModel.enhancedLookupResult!!
                    val addingWord = viewModel.isAddingWord
                    val wordInVocabulary = viewModel.isWordInVocabulary
                    composer.Z(-1957301328)
                    val addChanged = composer.h(viewModel)
                    var onAddWord = composer.O()
                    val empty = s0.l_2.a
                    if (addChanged || onAddWord === empty) {
                        // Stores the function reference itself, so the same reference reaches
                        // u9.b_2.m until viewModel changes. The save and audio callbacks below
                        // follow the same rule under their own group keys.
                        val addReference = viewModel::addWordToVocabulary
                        composer.j0(addReference)
                        onAddWord = addReference
                    }
                    composer.q(false)
                    val addWord = onAddWord as te.a_2
                    composer.Z(-1957298220)
                    val saveChanged = composer.h(viewModel)
                    var onSave = composer.O()
                    if (saveChanged || onSave === empty) {
                        onSave = ValueCallbacks(viewModel, 3)
                        composer.j0(onSave)
                    }
                    val save = onSave as te.c_2
                    composer.q(false)
                    val audioExamples = viewModel.audioExamples
                    composer.Z(-1957287990)
                    val audioChanged = composer.h(viewModel)
                    var onAudioPlayed = composer.O()
                    if (audioChanged || onAudioPlayed === empty) {
                        val audioReference = viewModel::onAudioPlayed
                        composer.j0(audioReference)
                        onAudioPlayed = audioReference
                    }
                    composer.q(false)
                    u9.b_2.m(enhancedLookupResult, addingWord, wordInVocabulary, addWord, save, audioExamples,
                        onAudioPlayed as te.a_2, composer, 8, 0)
                    composer.q(true)
                }
                return ge.p_2.a
            }
            else -> {
                val composer = composerArg as s0.o_2
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.F()) {
                    composer.T()
                } else {
                    p3_2.c(androidx.compose.foundation.layout.c_2.d(e1.n_2.a, 1.0f), null, null, null,
                        a1.f_2.c(-1341067205, LookupItems(viewModel, 1), composer), composer, 196614, 30)
                }
                return ge.p_2.a
            }
        }
    }
}
