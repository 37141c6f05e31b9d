/*
 * The resources screen's sheet and dialog pieces: labels, delete confirmations, the body of the
 * open bottom sheet, and a collector that turns view-model events into system pickers or toasts.
 * The screen's selection state sits in MutableState holders that the caller owns. Setting one
 * holder opens a sheet or dialog, and clearing it closes it. Sheet actions that leave the sheet
 * first hide it, and only after the hide finishes do they clear the selections and run the
 * follow-up step.
 */
package resources

import android.content.Context
import android.net.Uri
import android.widget.Toast
import android.support.v4.media.session.AppUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import app.audiobook.ui.CollectionNameConflict
import app.audiobook.ui.CollectionOperationFailed
import com.welririo.language.journey.android.ui.resources.AudioBook
import com.welririo.language.journey.android.ui.resources.AudioBookDetails
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The title wraps to at most two lines and is cut with an ellipsis after that. CollectionName
 * below does the same.
 */
@Composable
fun AudiobookName(audiobook: AudioBook) {
    Text(audiobook.title, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
}

@Composable
fun CollectionName(collection: AudioBookDetails) {
    Text(collection.name, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
}

/** "No audiobooks", "1 audiobook" or "N audiobooks". */
@Composable
fun CollectionSummary(collection: AudioBookDetails) {
    // A count of zero gets its own wording, and only exactly one takes the singular. For example,
    // 0 shows "No audiobooks" and 5 shows "5 audiobooks".
    val count = collection.audiobookCount
    Text(
        when (count) {
            0 -> "No audiobooks"
            1 -> "1 audiobook"
            else -> "$count audiobooks"
        },
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun DeleteAudiobookMessage(audiobook: AudioBook) {
    // The title is joined into the message as written, with no quotes around it.
    Text("This will remove " + audiobook.title + " from your library. The source file is untouched.")
}

@Composable
fun DeleteCollectionMessage(collection: AudioBookDetails) {
    Text("This removes " + collection.name + ". Audiobooks remain in your library.", color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** Removes the audiobook, closes the dialog and hides the sheet it was opened from. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteAudiobookButton(
    scope: CoroutineScope,
    viewModel: ResourcesViewModel,
    audiobook: AudioBook,
    sheetState: SheetState,
    deleteAudiobook: MutableState<AudioBook?>,
    contextAudiobook: MutableState<AudioBook?>
) {
    // The removal and the dialog close happen at once. contextAudiobook is cleared only once the
    // sheet hide completes, so the sheet keeps its content while it animates away.
    TextButton(onClick = {
        viewModel.removeAudiobook(audiobook.id)
        deleteAudiobook.value = null
        scope.launch { sheetState.hide() }.invokeOnCompletion { contextAudiobook.value = null }
    }) {
        Text("Remove", color = MaterialTheme.colorScheme.error)
    }
}

@Composable
fun DeleteCollectionButton(
    viewModel: ResourcesViewModel,
    collection: AudioBookDetails,
    deleteCollection: MutableState<AudioBookDetails?>
) {
    // No sheet is involved here, so clearing deleteCollection is the only step needed to close the
    // dialog.
    TextButton(onClick = {
        viewModel.deleteCollection(collection.id)
        deleteCollection.value = null
    }) {
        Text("Delete", color = MaterialTheme.colorScheme.error)
    }
}

/** The open sheet's contents; every action closes the sheet state it came from. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResourcesSheetBody(
    activeSheet: ResourcesSheet,
    contextAudiobook: MutableState<AudioBook?>,
    scope: CoroutineScope,
    sheetState: SheetState,
    setSelectedTab: (ResourcesTab) -> Unit,
    navController: NavHostController,
    viewModel: ResourcesViewModel,
    pickerAudiobook: MutableState<AudioBook?>,
    actionsCollection: MutableState<AudioBookDetails?>,
    coverPicker: ActivityResultLauncher<Array<String>>,
    deleteAudiobook: MutableState<AudioBook?>,
    collections: State<List<AudioBookDetails>>,
    createCollectionFor: MutableState<AudioBook?>,
    renameCollection: MutableState<AudioBookDetails?>,
    coverTarget: MutableState<AudioBook?>,
    deleteCollection: MutableState<AudioBookDetails?>
) {
    // Every leaving action goes through this helper. The three selections are cleared only after
    // the hide finishes, and then runs last, so a follow-up that opens a dialog or picker starts
    // after the sheet is gone.
    fun close(then: () -> Unit) {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            contextAudiobook.value = null
            pickerAudiobook.value = null
            actionsCollection.value = null
            then()
        }
    }
    // Each branch reads its selection and returns early when the selection is null, so a sheet
    // with no selection draws nothing.
    when (activeSheet) {
        ResourcesSheet.AudiobookContext -> {
            val audiobook = contextAudiobook.value ?: return
            // The callbacks are positional, in this order: open, move to the collection picker,
            // edit metadata, ask to delete, create a collection, and reset progress. The delete
            // one only sets deleteAudiobook and keeps the sheet up, because DeleteAudiobookButton
            // hides the sheet later.
            AppUtils.AudiobookContextSheet(
                audiobook,
                { close { viewModel.openAudiobook(audiobook, setSelectedTab, navController) } },
                {
                    // This callback does not hide the sheet. It moves the audiobook from the
                    // context selection to the picker selection, so the same sheet state goes on
                    // to show the picker.
                    contextAudiobook.value = null
                    pickerAudiobook.value = audiobook
                },
                { close { viewModel.openMetadataEditor(audiobook.id) } },
                { deleteAudiobook.value = audiobook },
                { close { createCollectionFor.value = audiobook } },
                {
                    // The reset runs before the sheet hides (AudiobookProgressAction kind 1).
                    viewModel.resetAudiobookProgress(audiobook.id)
                    // The empty follow-up still clears all three selections once the hide is done.
                    close {}
                }
            )
        }
        // Adding to or removing from a collection leaves the picker open, so several collections
        // can be toggled in a row. Only "create collection" closes the picker.
        ResourcesSheet.CollectionPicker -> {
            val audiobook = pickerAudiobook.value ?: return
            AppUtils.CollectionPickerSheet(
                audiobook,
                collections.value,
                { viewModel.addAudiobookToCollection(it.id, audiobook.id) },
                { viewModel.removeAudiobookFromCollection(it.id, audiobook.id) },
                { close { createCollectionFor.value = audiobook } }
            )
        }
        ResourcesSheet.CollectionActions -> {
            val collection = actionsCollection.value ?: return
            AppUtils.CollectionActionsSheet(
                collection,
                { close { viewModel.openCollection(collection, setSelectedTab, navController) } },
                { close { renameCollection.value = collection } },
                {
                    close {
                        coverTarget.value = null
                        viewModel.pendingCoverCollection = collection
                        coverPicker.launch(arrayOf("image/*"))
                    }
                },
                { close { deleteCollection.value = collection } }
            )
        }
    }
}

/** Opens the system picker that each of the view model's requests asks for. */
suspend fun collectLauncherRequests(
    viewModel: ResourcesViewModel,
    audiobooksPicker: ActivityResultLauncher<Uri?>,
    audiobookPicker: ActivityResultLauncher<Array<String>>,
    context: Context
) {
    // collect suspends for as long as the calling coroutine runs. Each event is handled in the
    // order it arrives.
    viewModel.events.collect { event ->
        when (event) {
            ResourcesEvent.AddAudiobookFolder -> audiobooksPicker.launch(null)
            ResourcesEvent.AddAudiobookFile -> audiobookPicker.launch(arrayOf("audio/*"))
            // The collection errors as the screen's collector shows them (LaunchedSuspendTask kind 3).
            is CollectionNameConflict ->
                Toast.makeText(context, "Collection \"" + event.name + "\" already exists.", Toast.LENGTH_SHORT).show()
            is CollectionOperationFailed -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
        }
    }
}
