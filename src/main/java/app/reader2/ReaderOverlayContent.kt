/*
 * Emits the controls for one comment as a callable that takes a composer and a changed-flags
 * number. When visibleState holds true, it emits an edit call with cancelLabel and a save call.
 * Each call gets an action object that is kept in the composer and rebuilt only when one of its
 * captured inputs changed. Otherwise it emits a single call with onDismiss and dismissLabel. It
 * always returns Unit.
 */
package app.reader2

import androidx.compose.runtime.MutableState
import app.ui.lambda.p3_2

class ReaderOverlayContent(
    val onDismiss: te.a_2,
    val visibleState: MutableState<Boolean>,
    val messageState: MutableState<String>,
    val commentInfo: CommentUi,
    val fullScreen: Boolean,
    val content: te.e_2
) : te.e_2 {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as s0.o_2
        // Only when the low two bits of changedArg equal 2 and composer.F() is true does it call
        // composer.T() and emit nothing else; for example, changedArg 6 gives 6 and 3 = 2.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
            composer.T()
        } else {
            val visibleState = this.visibleState
            if (visibleState.value) {
                composer.Z(-64968571)
                val measurePolicy = w.h1_2.b(w.i_2.g(8), e1.b_2.w, composer, 6)
                val compoundKey = composer.P
                val localMap = composer.m()
                val modifier = e1.a_2.c(e1.n_2.a, composer)
                val nodeFactory = d2.j_2.b
                composer.d0()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.m0()
                }
                s0.d_2.X(measurePolicy, composer, d2.j_2.f)
                s0.d_2.X(localMap, composer, d2.j_2.e)
                val setCompoundKey = d2.j_2.g
                if (composer.O || composer.O() != compoundKey) {
                    g0.e_2.G(compoundKey, composer, compoundKey, setCompoundKey)
                }
                s0.d_2.X(modifier, composer, d2.j_2.d)
                composer.Z(1655340672)
                // editAction is replaced with a new CommentEditAction when editChanged is true or
                // the stored value equals s0.l_2.a, and the new object is stored with j0;
                // otherwise the stored object is reused.
                val editChanged = composer.f(visibleState) or composer.f(messageState) or composer.f(commentInfo)
                var editAction = composer.O()
                val empty = s0.l_2.a
                if (editChanged || editAction == empty) {
                    editAction = app.dictionary.CommentEditAction(commentInfo, visibleState, messageState, 13)
                    composer.j0(editAction)
                }
                composer.q(false)
                // The third argument here is !fullScreen, while the dismiss call below passes
                // false.
                p3_2.o(editAction as te.a_2, null, !fullScreen, null, null, null, ReaderComposables.cancelLabel, composer, 805306368, 506)
                // Worked case for the save call's third argument, with fullScreen false: message "
                // " gives false from the blank check; message "ok" with commentInfo.text "ok"
                // gives false; message "ok2" gives true.
                composer.Z(1655351322)
                // Same rule as editAction, but four inputs are checked; content is among them
                // because CommentSaveAction captures it.
                val saveChanged = composer.f(content) or composer.f(commentInfo) or composer.f(messageState) or composer.f(visibleState)
                var saveAction = composer.O()
                if (saveChanged || saveAction == empty) {
                    saveAction = app.audiobook.ui.CommentSaveAction(content, commentInfo, messageState, visibleState, 4)
                    composer.j0(saveAction)
                }
                composer.q(false)
                // Saving needs a non-blank text that differs from the comment's current text.
                p3_2.b(
                    saveAction as te.a_2,
                    null,
                    !fullScreen && !messageState.value.isBlank() && messageState.value != commentInfo.text,
                    null,
                    null,
                    null,
                    null,
                    null,
                    a1.f_2.c(-1254973164, vocabulary.ButtonLabel(fullScreen, 3), composer),
                    composer,
                    805306368,
                    506
                )
                composer.q(true)
                composer.q(false)
            } else {
                composer.Z(-64119543)
                p3_2.o(onDismiss, null, false, null, null, null, ReaderComposables.dismissLabel, composer, 805306368, 510)
                composer.q(false)
            }
        }
        return Unit
    }
}
