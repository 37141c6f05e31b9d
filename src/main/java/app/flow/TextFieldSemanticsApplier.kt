/*
 * Writes a text field's semantics into the receiver: its text, selection, line and enabled
 * markers, editability, and action handlers built from the captured view model, focus state and
 * options. Several handlers share layoutState, so they all act on the same view model.
 * offsetMapping holds ImeOptions and textStyle holds the OffsetMapping.
 */
package app.flow

import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText

internal class TextFieldSemanticsApplier(
    val state: TransformedText,
    val selection: TextFieldValue,
    val singleLine: Boolean,
    val enabled: Boolean,
    val readOnly: Boolean,
    val offsetMapping: ImeOptions,
    val layoutState: AppViewModel,
    val textStyle: OffsetMapping,
    val focusState: h0.g0_2,
    val focusRequester: j1.n_2
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val receiver = p1 as k2.j_2
        k2.q_2.x.a(receiver, state.text)
        val range = selection.selection
        k2.q_2.y.a(receiver, range)
        if (!singleLine) {
            receiver.d(k2.q_2.i, Unit)
        }
        if (enabled) {
            receiver.d(k2.q_2.C, Unit)
        }
        // Editability here depends only on singleLine and readOnly, so a single-line field with
        // readOnly false counts as editable.
        val editable = singleLine && !readOnly
        k2.q_2.F.a(receiver, editable)
        k2.s_2.c(receiver, TextFieldStateAction(layoutState, 2))
        // text editing actions are only offered while editable
        if (editable) {
            receiver.d(k2.i_2.i, k2.a_2(null, TextFieldStateAction(layoutState, receiver)))
            receiver.d(
                k2.i_2.m,
                k2.a_2(null, InsertTextAction(readOnly, singleLine, layoutState, receiver, selection))
            )
        }
        receiver.d(
            k2.i_2.h,
            k2.a_2(null, SetSelectionAction(textStyle, singleLine, selection, focusState, layoutState))
        )
        val imeActionHandler = a0.l_2(4, layoutState, offsetMapping)
        receiver.d(k2.q_2.z, offsetMapping.imeAction)
        receiver.d(k2.i_2.n, k2.a_2(null, imeActionHandler))
        // Passes readOnly as the ActionLambda flag, so in kind 0 a valid view model stops its job
        // only when the field is not read-only.
        receiver.d(k2.i_2.b, k2.a_2(null, ActionLambda(layoutState, focusRequester, readOnly, 0)))
        receiver.d(k2.i_2.c, k2.a_2(null, SelectionManagerAction(focusState, 1)))
        // Actions o and p are added only when the selection is not collapsed and enabled is false.
        if (!range.collapsed && !enabled) {
            receiver.d(k2.i_2.o, k2.a_2(null, SelectionManagerAction(focusState, 2)))
            if (singleLine && !readOnly) {
                receiver.d(k2.i_2.p, k2.a_2(null, SelectionManagerAction(focusState, 3)))
            }
        }
        if (singleLine && !readOnly) {
            receiver.d(k2.i_2.q, k2.a_2(null, SelectionManagerAction(focusState, 0)))
        }
    }
}
