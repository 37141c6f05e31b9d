/*
 * Builds the saved-words screen. MyVocabularyScreen puts a header with a back action over a padded
 * section from SectionLambda. SavedVocabularyContent collects the view model's state and shows a
 * full-screen loading message only while the first load has no items. Otherwise it shows a
 * pull-to-refresh container whose content comes from savedVocabularyPullRefreshContent. A
 * snapshotFlow over the visible items asks for the next page near the list's end.
 */
@file:JvmName("VocabularyScreens")

package app.vocabulary.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import app.playback.HeaderScaffold
import app.playback.LoadingMessage
import app.playback.PullRefreshContainer
import app.playback.SecondarySpacing
import app.ui.notes.savedVocabularyPullRefreshContent
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import vocabulary.SectionLambda

/** The drawer's saved-words route: a header with a back button over the saved list. */
@Composable
fun MyVocabularyScreen(padding: PaddingValues, onBack: () -> Unit) {
    HeaderScaffold("Saved vocabulary", onBack, Modifier, padding) { innerPadding ->
        SectionLambda.PADDED_SECTION(innerPadding, SecondarySpacing.Default)
    }
}

/**
 * The saved list under pull-to-refresh, built as the notes screen is: a full-screen indicator on
 * the first load only, then the refresh box; near the list's end the next page is requested
 * (app.playback.Example kind 8).
 */
@Composable
fun SavedVocabularyContent(padding: PaddingValues, spacing: SecondarySpacing, viewModel: SavedVocabularyViewModel) {
    val state = viewModel.state.collectAsState()
    val listState = rememberLazyListState()
    val selection = remember { mutableStateOf<Int?>(null) }
    val layoutDirection = LocalLayoutDirection.current
    val bottomPadding = padding.calculateBottomPadding()
    // The insets and the spacing add together. For example, a 16dp start inset with a
    // horizontalPadding of 12 gives 28dp.
    val startPadding = padding.calculateStartPadding(layoutDirection) + spacing.horizontalPadding.dp
    val endPadding = padding.calculateEndPadding(layoutDirection) + spacing.horizontalPadding.dp
    val topPadding = padding.calculateTopPadding()
    // Keyed on listState, so one collector runs for as long as this list state lives and sees
    // every change to the visible items.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }.collect { visible ->
            val last = visible.lastOrNull()
            // The last visible index must be within three of the end. With 20 items, index 17 or
            // more triggers this; with an empty list the bound is -3, so any visible item passes.
            if (last != null && last.index >= state.value.items.size - 3) {
                val pagination = state.value.pagination
                // The next page is requested only when pagination reports more pages and no load
                // is running. This keeps repeated scroll updates from sending duplicate requests
                // while a page is loading.
                if (pagination != null && pagination.hasNext && !state.value.loading) {
                    viewModel.loadNextPage()
                }
            }
        }
    }
    // A page load that starts while items are already shown keeps the list on screen instead of
    // replacing it.
    if (state.value.loading && state.value.items.isEmpty()) {
        LoadingMessage("Loading saved words\u2026", Modifier.fillMaxSize().padding(horizontal = 20.dp).padding(top = topPadding))
    } else {
        // The method reference is remembered per view model, so the container gets the same
        // callback instance on every recomposition.
        val onRefresh = remember(viewModel) { viewModel::refresh }
        // Only the top inset is applied to the container; the bottom, start and end paddings go to
        // the list content builder, together with the selection state.
        PullRefreshContainer(
            state.value.refreshing, onRefresh, Modifier.fillMaxSize().padding(top = topPadding),
            content = savedVocabularyPullRefreshContent(listState, bottomPadding, startPadding, endPadding, spacing, viewModel, state, selection),
        )
    }
}
