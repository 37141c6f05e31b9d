/*
 * Returns the content of the saved-words pull-to-refresh box and chooses its body from the current
 * state. It shows an error panel whose retry calls refresh when there is an error and no items, a
 * centered empty state when there are no items, and otherwise the list. Loaded items win over an
 * error, so a failed refresh leaves the list shown; the state is read each time the content
 * composes.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.playback.SecondarySpacing as Spacing
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import common.VocabularyItemAction
import savedvocabulary.SavedVocabularyList
import savedvocabulary.VocabularyEmptyState
import savedvocabulary.VocabularyErrorState
import vocabulary.SavedVocabularyState as SavedVocabularyUiState

// The saved-words half of PullRefreshContent.kt (whose notes half is not built): the body of the
// saved list's pull-to-refresh box.

fun savedVocabularyPullRefreshContent(
    listState: LazyListState,
    startPadding: Dp,
    innerPadding: Dp,
    contentPadding: Dp,
    spacing: Spacing,
    viewModel: SavedVocabularyViewModel,
    uiState: State<SavedVocabularyUiState>,
    selection: MutableState<Int?>,
): @Composable BoxScope.() -> Unit = {
    val error = uiState.value.error
    if (error != null && uiState.value.items.isEmpty()) {
        // Centered with 20 dp side padding, the same frame the empty state uses.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            VocabularyErrorState(error, viewModel::refresh)
        }
    } else if (uiState.value.items.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            VocabularyEmptyState()
        }
    } else {
        // Footer progress only while loading more, not during a pull-to-refresh
        val showLoadingFooter = uiState.value.loading && !uiState.value.refreshing
        // Keyed only by the view model, so a different selection holder passed later is not picked
        // up until the view model changes.
        val onItemAction = remember(viewModel) { VocabularyItemAction(10, viewModel, selection) }
        SavedVocabularyList(
            uiState.value.items,
            listState,
            startPadding,
            innerPadding,
            contentPadding,
            spacing.verticalSpacing.dp,
            showLoadingFooter,
            onItemAction,
        )
    }
}
