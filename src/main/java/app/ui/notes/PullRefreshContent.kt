/*
 * Chooses what the notes screen's box shows from the current NotesUiState: an error view with
 * retry, an empty view, or the note list. The state is read through MutableState.value during
 * composition, so the box recomposes when the state is replaced. An error is shown only while
 * there are no notes; once notes exist, the list stays visible even if error is set.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import common.Spacing
import common.VocabularyItemAction
import notescreen.NotesEmptyState
import notescreen.NotesErrorState
import notescreen.NotesList
import savedvocabulary.SavedVocabularyList
import savedvocabulary.VocabularyEmptyState
import savedvocabulary.VocabularyErrorState
import vocabulary.SavedVocabularyUiState

/**
 * The returned lambda reads uiState.value several times and holds no state of its own.
 */
fun notesPullRefreshContent(
    onNoteClick: (String, Int, Int) -> Unit,
    listState: LazyListState,
    startPadding: Dp,
    innerPadding: Dp,
    contentPadding: Dp,
    spacing: Spacing,
    uiState: MutableState<NotesUiState>,
    viewModel: NotesViewModel,
): @Composable BoxScope.() -> Unit = {
    if (uiState.value.error != null && uiState.value.notes.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
        ) {
            // viewModel::refresh is handed over as a function reference, so retrying calls refresh
            // on this same view model.
            NotesErrorState(uiState.value.error ?: "Unknown error", viewModel::refresh)
        }
    } else if (uiState.value.notes.isEmpty()) {
        // Reached only when notes is empty and error is null.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
        ) {
            NotesEmptyState()
        }
    } else {
        // Arguments are positional, so their order must match NotesList's parameters; Spacing is
        // reduced to its medium value.
        NotesList(
            uiState.value.notes,
            uiState.value.noteAvailability,
            onNoteClick,
            uiState.value.isLoading,
            uiState.value.isRefreshing,
            listState,
            startPadding,
            innerPadding,
            contentPadding,
            spacing.medium,
        )
    }
}
