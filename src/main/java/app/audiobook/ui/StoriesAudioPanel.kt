/*
 * Builds the actions bottom sheet for one resource item by passing five callbacks to
 * ResourceActionsSheet. In order, they navigate to the item's route, open it, delete it, add it to
 * a collection, and mark it for renaming. Each callback launches the sheet's hide animation in the
 * given scope and sets showSheet to false once that job finishes, so the sheet is dismissed only
 * after it slides away. Rename does no work here; it stores the item in renameTarget for the
 * caller to react to.
 */
package app.audiobook.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import audio.AudioPlayButton
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.reader2.MarkdownView
import reader.ReaderTypography
import reader.SourceType
import sheet.ResourceActionsSheet
import widgets.StoryCaption

// Each action hides the sheet before acting on the selected item.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ResourceActionsSheetContent(
    item: ResourceItem,
    scope: CoroutineScope,
    sheetState: SheetState,
    navController: NavController,
    viewModel: ResourcesViewModel,
    listState: ResourceListState,
    showSheet: MutableState<Boolean>,
    renameTarget: MutableState<ResourceItem?>
) {
    // The callbacks are passed by position, so their order must match ResourceActionsSheet's
    // parameters.
    ResourceActionsSheet(
        item,
        {
            // The next line runs at once, without waiting for the hide. invokeOnCompletion still
            // clears showSheet if the hide job is cancelled.
            scope.launch { sheetState.hide() }.invokeOnCompletion { showSheet.value = false }
            navController.navigate(item.route)
        },
        {
            scope.launch { sheetState.hide() }.invokeOnCompletion { showSheet.value = false }
            viewModel.openResource(item)
        },
        {
            scope.launch { sheetState.hide() }.invokeOnCompletion { showSheet.value = false }
            viewModel.deleteResource(item)
        },
        {
            scope.launch { sheetState.hide() }.invokeOnCompletion { showSheet.value = false }
            // The list state goes along with the item.
            viewModel.addToCollection(item, listState)
        },
        {
            scope.launch { sheetState.hide() }.invokeOnCompletion { showSheet.value = false }
            // Only the target is recorded here; nothing is renamed yet.
            renameTarget.value = item
        }
    )
}
