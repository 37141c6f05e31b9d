/*
 * Shows the reader's comment composer as a bottom sheet and an existing comment's actions as an
 * alert dialog. The composer's draft text is saveable state keyed by the selection, so a new
 * selection starts empty. The actions dialog holds an edit buffer keyed by the comment id and a
 * delete-confirmation flag, and shares both with its button, title and text slots. Each renders
 * nothing when its selection or comment is null.
 */
package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalConfiguration
import app.reader2.CommentConfirmButton
import app.reader2.CommentDeleteButton
import app.reader2.CommentDialogText
import app.reader2.CommentDialogTitle
import app.reader2.CommentSheetContent
import app.reader2.CommentUi
import app.reader2.PendingCommentSelection
import kotlinx.coroutines.launch

// The reader's comment composer and comment popup, moved from DialogActions.kt (an R8 merge whose
// other functions belong to library roles; it stays out of the build).

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSaveDialog(
    showDialog: Boolean,
    selection: PendingCommentSelection?,
    readOnly: Boolean,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // Returning before any remember call drops the draft and sheet state while hidden, so the next
    // showing starts fresh.
    if (!showDialog || selection == null) return

    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val content = rememberSaveable(selection) { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Hide the sheet first, then report the dismissal
    val dismissSheet: () -> Unit = remember(scope, sheetState, onDismiss) {
        {
            // invokeOnCompletion calls onDismiss even if the hide is cancelled, so the caller
            // always hears of the dismissal.
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
        }
    }

    ModalBottomSheet(
        onDismissRequest = dismissSheet,
        sheetState = sheetState
    ) {
        CommentSheetContent(
            content = content,
            selection = selection,
            scope = scope,
            sheetState = sheetState,
            onSave = onSave,
            onDismiss = onDismiss,
            readOnly = readOnly
        )
    }
}

@Composable
fun showItemActionsDialog(
    item: CommentUi?,
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onDelete: (Int) -> Unit,
    onEdit: (Int, String) -> Unit
) {
    if (item == null) return

    // This flag is not keyed, so it outlives a change of comment; dismissDialog is what resets it.
    val showDeleteConfirm = rememberSaveable { mutableStateOf(false) }
    val editText = rememberSaveable(item.id) { mutableStateOf(item.contentMarkdown) }
    // An outside dismissal clears the confirmation and restores the buffer to the stored markdown
    // before notifying the caller, so reopening shows the comment unedited.
    val dismissDialog: () -> Unit = remember(showDeleteConfirm, editText, item, onDismiss) {
        {
            showDeleteConfirm.value = false
            editText.value = item.contentMarkdown
            onDismiss()
        }
    }

    // showDialog is not checked here; it is only passed on to the slot composables.
    AlertDialog(
        onDismissRequest = dismissDialog,
        confirmButton = {
            CommentConfirmButton(onDismiss, showDeleteConfirm, editText, item, showDialog, onEdit)
        },
        dismissButton = {
            CommentDeleteButton(showDeleteConfirm, onDelete, item, showDialog)
        },
        title = {
            CommentDialogTitle(item, showDeleteConfirm)
        },
        text = {
            CommentDialogText(item, showDialog, editText, showDeleteConfirm)
        }
    )
}
