/*
 * The saved-vocabulary list and its two full-screen states. The list's rows and optional loading
 * footer come from VocabularyListContent and are laid into a LazyColumn, whose state the caller
 * owns. The empty and error states are separate composables for the caller to show in place of the
 * list.
 */
package savedvocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.notes.RetryButtonContent
import vocabulary.SavedVocabularyItem
import vocabulary.VocabularyListContent

/**
 * The saved words, one row each, laid out as the notes list is (ComposeUiHelpers.NotesList): top
 * padding [spacing], bottom [bottomPadding] plus [spacing]; a trailing progress row while a later
 * page loads.
 */
@Composable
fun SavedVocabularyList(
    items: List<SavedVocabularyItem>,
    listState: LazyListState,
    bottomPadding: Dp,
    startPadding: Dp,
    endPadding: Dp,
    spacing: Dp,
    showLoadingFooter: Boolean,
    onItemClick: (SavedVocabularyItem) -> Unit,
) {
    // VocabularyListContent returns a builder for the list's items, which is applied inside the
    // LazyColumn below.
    val content = VocabularyListContent(items, showLoadingFooter, onItemClick, 0f)
    // The PaddingValues are given positionally as start, top, end and bottom. For example, spacing
    // 8.dp and bottomPadding 80.dp give 8.dp at the top and 88.dp at the bottom, so the last row
    // clears the bottom inset with a normal gap. The same spacing also separates the rows.
    LazyColumn(
        Modifier.fillMaxSize(),
        listState,
        PaddingValues(startPadding, spacing, endPadding, bottomPadding + spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // This adds the rows, and the footer when showLoadingFooter is set, to this LazyColumn's
        // scope.
        content(this)
    }
}

/**
 * The empty state sets no size or alignment of its own, so the caller decides where it sits.
 */
@Composable
fun VocabularyEmptyState() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("No saved words yet", color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(8.dp))
        Text("Look up a word and add it to your vocabulary to see it here.",
            color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun VocabularyErrorState(message: String, onRetry: () -> Unit) {
    // The error state fills the space it is given and centres its content, unlike the empty state.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Error loading vocabulary", color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(8.dp))
            Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(16.dp))
            // The retry button only calls onRetry, and reloading is left to the caller.
            Button(onClick = onRetry, content = RetryButtonContent)
        }
    }
}
