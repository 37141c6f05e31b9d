package app.update

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * The update prompt (the composable behind UpdatePromptLambda's restart and UpdateBannerLambdas'
 * title): shown only while the state asks for a prompt and holds update info. "Update now" passes
 * the info to onUpdate; "Later" calls onDismiss. A forced update offers no "Later" and cannot be
 * dismissed from outside the dialog.
 */
@Composable
fun AppUpdateDialog(
    state: AppUpdateUiState,
    onUpdate: (AppUpdateInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    val update = state.updateInfo
    if (!state.showPrompt || update == null) return
    val forced = update.forceUpdate || state.forceUpdate
    AlertDialog(
        onDismissRequest = { if (!forced) onDismiss() },
        confirmButton = {
            TextButton(onClick = { onUpdate(update) }, content = UpdateButtonLambda.updateNow)
        },
        dismissButton = if (forced) null else {
            { TextButton(onClick = onDismiss, content = UpdateButtonLambda.later) }
        },
        title = { Text("Update available") },
        text = {
            // The body of LookupComposables2 selector 5: the version, then the notes after a
            // blank line, skipped when null or blank.
            Text(
                text = buildString {
                    append("Version ").append(update.latestVersionName).append(" is ready to install.")
                    update.notes?.let { notes ->
                        if (!notes.isBlank()) {
                            append("\n\n")
                            append(notes)
                        }
                    }
                },
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        properties = DialogProperties(dismissOnBackPress = !forced, dismissOnClickOutside = !forced),
    )
}
