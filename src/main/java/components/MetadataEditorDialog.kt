package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.dp
import com.welririo.language.journey.android.ui.resources.MetadataEditorState

/**
 * Edits an audiobook's shown title and author (and narrator). The fields start from the current
 * values; "Reset" puts the values read from the file back.
 */
@Composable
fun MetadataEditorDialog(
    editor: MetadataEditorState,
    onDismiss: () -> Unit,
    onSave: (String, String, String) -> Unit
) {
    val title = rememberSaveable(editor.bookId) { mutableStateOf(editor.currentTitle) }
    val author = rememberSaveable(editor.bookId) { mutableStateOf(editor.currentAuthor) }
    val narrator = rememberSaveable(editor.bookId) { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(title.value.trim(), author.value.trim(), narrator.value.trim()) }) {
                Text("Save")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                title.value = editor.originalTitle
                author.value = editor.originalAuthor
            }) {
                Text("Reset")
            }
        },
        title = { Text("Edit details") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(value = title.value, onValueChange = { title.value = it }, label = { Text("Title") }, singleLine = true)
                OutlinedTextField(value = author.value, onValueChange = { author.value = it }, label = { Text("Author") }, singleLine = true)
                OutlinedTextField(value = narrator.value, onValueChange = { narrator.value = it }, label = { Text("Narrator") }, singleLine = true)
            }
        }
    )
}
