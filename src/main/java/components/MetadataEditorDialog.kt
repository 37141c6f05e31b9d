/*
 * Hosts an audiobook metadata editor inside an AlertDialog whose only button is Cancel, while the
 * save and reset actions live in MetadataEditorScreen and reach back through callbacks set on an
 * EditableAudiobookMetadata. The field states are keyed by the book id, so opening another book
 * starts from that book's values. A picked image goes from the content picker through
 * LibrarySuspendTask into the artworkBytes and cover states, and is decoded here for the preview.
 * Saving with no picked cover goes to onSave, while saving with one, and resetting, go straight to
 * the view model.
 */
package components

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.audiobook.ByteDataVariant
import app.audiobook.EditableAudiobookMetadata
import app.audiobook.SentinelVariant
import app.audiobook.ui.MetadataEditorScreen
import app.book.LibrarySuspendTask
import com.welririo.language.journey.android.ui.resources.MetadataEditorState
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.launch

/**
 * The metadata editor (MetadataEditorScreen) of one audiobook in a dialog. The fields start from
 * the shown values; Save keeps them (with the picked artwork, if any), Reset puts the file's own
 * title and author back and drops the custom cover. Both close the editor once saved.
 */
@Composable
fun MetadataEditorDialog(
    editor: MetadataEditorState,
    onDismiss: () -> Unit,
    onSave: (String, String, String) -> Unit,
    viewModel: ResourcesViewModel = hiltViewModel()
) {
    // rememberSaveable keyed on bookId keeps edits across configuration changes, but a different
    // bookId discards them and starts again from the editor's values.
    val title = rememberSaveable(editor.bookId) { mutableStateOf(editor.currentTitle) }
    val author = rememberSaveable(editor.bookId) { mutableStateOf(editor.currentAuthor) }
    val originalTitle = rememberSaveable(editor.bookId) { mutableStateOf(editor.originalTitle) }
    val originalAuthor = rememberSaveable(editor.bookId) { mutableStateOf(editor.originalAuthor) }
    // These four use plain remember, so a picked cover, the loading flag and any error are kept
    // only while this composition lives and are cleared when bookId changes.
    val artworkBytes = remember(editor.bookId) { mutableStateOf<ByteArray?>(null) }
    val cover = remember(editor.bookId) { mutableStateOf<ByteDataVariant?>(null) }
    val artworkLoading = remember(editor.bookId) { mutableStateOf(false) }
    val error = remember(editor.bookId) { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A cancelled pick changes nothing (UriSelectionHandler).
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // Set before the coroutine starts so the loading indicator shows at once;
            // LibrarySuspendTask is handed artworkLoading together with the byte, cover and error
            // states.
            artworkLoading.value = true
            scope.launch { LibrarySuspendTask(context, uri, artworkBytes, cover, error, artworkLoading).run() }
        }
    }
    // Keyed on the whole editor state, so a changed editor builds a new metadata object; the
    // callbacks below are assigned on every recomposition and so capture the current cover state
    // and view model.
    val metadata = remember(editor) {
        EditableAudiobookMetadata(
            editor.bookId, "", editor.currentTitle, editor.currentAuthor, null,
            editor.originalTitle, editor.originalAuthor, null, null, null, null,
        )
    }
    // The third argument is always an empty string. Example: with no artwork picked, Save calls
    // onSave(newTitle, newAuthor, "") and the caller decides what happens; with a picked cover, it
    // calls viewModel.saveMetadata with that cover and onSave is not called.
    metadata.onSave = { newTitle, newAuthor ->
        val picked = cover.value
        if (picked == null) onSave(newTitle, newAuthor, "") else viewModel.saveMetadata(editor, newTitle, newAuthor, "", picked)
    }
    // Writes the source values into the visible fields first, then saves them with
    // SentinelVariant.second in the cover position instead of any picked cover.
    metadata.onRestore = { sourceTitle, sourceAuthor ->
        title.value = sourceTitle
        author.value = sourceAuthor
        viewModel.saveMetadata(editor, sourceTitle, sourceAuthor, "", SentinelVariant.second)
    }
    // Recomputed only when a new byte array arrives; decodeByteArray returns null for bytes it
    // cannot decode, which leaves the preview empty.
    val artwork = remember(artworkBytes.value) {
        artworkBytes.value?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
    }
    // The empty confirmButton leaves Cancel as the dialog's only button, because saving is done
    // from inside the editor content.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = { Text("Edit audiobook metadata") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                MetadataEditorScreen(title, author, metadata, artwork, artworkLoading, picker, error, originalTitle, originalAuthor)
            }
        }
    )
}
