/*
 * Draws the reader's comment UI: the body of the sheet that composes a new comment, and the title,
 * body and buttons of the popup for an existing comment. The sheet keeps its draft in the caller's
 * `content` state. The popup parts share the caller's `editText` and `showDeleteConfirm` states.
 * Deleting takes two presses. The first Delete press sets `showDeleteConfirm`, which turns the
 * title into the delete question, the body into the warning and the confirm slot into Cancel. A
 * second Delete press clears the flag and calls `onDelete`, while Cancel only clears it.
 */
package app.reader2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The composer sheet's body: the selected text, the comment field, Cancel and Save (not while [readOnly], i.e. saving). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentSheetContent(
    content: MutableState<String>,
    selection: PendingCommentSelection,
    scope: CoroutineScope,
    sheetState: SheetState,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit,
    readOnly: Boolean,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Add comment", style = MaterialTheme.typography.titleLarge)
        Text("\u201c${selection.selectedText}\u201d", fontStyle = FontStyle.Italic, style = MaterialTheme.typography.bodyMedium)
        // While `readOnly` is set the field is disabled, so the draft cannot change during a save.
        // Every keystroke is written straight back to the caller's `content` state.
        OutlinedTextField(content.value, { content.value = it }, Modifier.fillMaxWidth(), enabled = !readOnly, label = { Text("Comment") }, minLines = 3)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // `onDismiss` waits for the hide animation to finish. `invokeOnCompletion` also fires
            // if the `hide` coroutine is cancelled, so the dismissal still happens then.
            TextButton(onClick = { scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() } }) { Text("Cancel") }
            // Save sends the trimmed draft and is enabled only when not saving and the draft is
            // not blank. For example, "   " keeps it disabled, and " nice " sends "nice".
            Button(onClick = { onSave(content.value.trim()) }, enabled = !readOnly && content.value.isNotBlank()) { Text(if (readOnly) "Saving\u2026" else "Save") }
        }
    }
}

/** The comment popup's title: the delete question while it is asked. */
@Composable
fun CommentDialogTitle(item: CommentUi, showDeleteConfirm: MutableState<Boolean>) {
    Text(if (showDeleteConfirm.value) "Delete comment?" else "Comment")
}

/** The popup's body: the commented text and the editable comment, or the delete warning. */
@Composable
fun CommentDialogText(item: CommentUi, showDialog: Boolean, editText: MutableState<String>, showDeleteConfirm: MutableState<Boolean>) {
    // While the delete question is shown, the body is only the warning, and the field and quote
    // are not composed.
    if (showDeleteConfirm.value) {
        Text("This comment will be deleted.")
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // When the comment has no `selectedText`, no quote line is drawn.
        item.selectedText?.let { Text("\u201c$it\u201d", fontStyle = FontStyle.Italic) }
        OutlinedTextField(editText.value, { editText.value = it }, Modifier.fillMaxWidth(), label = { Text("Comment") })
    }
}

/** Save an edited comment (a non-blank text that differs from the comment's), or back out of the delete question. */
@Composable
fun CommentConfirmButton(
    onDismiss: () -> Unit,
    showDeleteConfirm: MutableState<Boolean>,
    editText: MutableState<String>,
    item: CommentUi,
    showDialog: Boolean,
    onEdit: (Int, String) -> Unit,
) {
    if (showDeleteConfirm.value) {
        TextButton(onClick = { showDeleteConfirm.value = false }) { Text("Cancel") }
    } else {
        // Save needs a non-blank `editText` that differs from `contentMarkdown`. For example, with
        // the original "ok", leaving "ok" keeps Save disabled, while "okay" enables it and passes
        // (`item.id`, "okay").
        TextButton(
            onClick = { onEdit(item.id, editText.value.trim()) },
            enabled = editText.value.isNotBlank() && editText.value != item.contentMarkdown,
        ) { Text("Save") }
    }
}

/** Delete: asks first, then deletes the comment. */
@Composable
fun CommentDeleteButton(showDeleteConfirm: MutableState<Boolean>, onDelete: (Int) -> Unit, item: CommentUi, showDialog: Boolean) {
    // The first press only raises the question. The second press lowers the flag before calling
    // `onDelete`, so the popup does not stay in the question state afterwards.
    TextButton(onClick = { if (showDeleteConfirm.value) { showDeleteConfirm.value = false; onDelete(item.id) } else showDeleteConfirm.value = true }) {
        Text("Delete", color = MaterialTheme.colorScheme.error)
    }
}
