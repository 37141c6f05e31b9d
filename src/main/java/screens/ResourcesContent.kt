/*
 * The resources screen's tabbed body. The selected tab lives in the caller, and a pager shows one
 * page per ResourcesTab. The pager and the caller's selection are kept in step in both directions:
 * a changed selectedTab scrolls the pager, and a tab tap or swipe reports the new tab back. Each
 * page is a LazyColumn with its own list state, so scroll positions survive tab changes. The page
 * shows loading, error and empty states from the state passed in.
 */
package screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.playback.TabPage
import app.playback.TabbedScreenScaffold
import app.video.VideoCollectionUi
import app.video.VideosUiState
import com.welririo.language.journey.android.ui.resources.AudioBook
import com.welririo.language.journey.android.ui.resources.AudioBookDetails
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import resources.ResourceEntry
import resources.ResourcesTab

/**
 * The resources screen's body: the Videos / Audiobooks tabs, then the selected tab's list. The
 * videos tab lists the playlists; the audiobooks tab lists collections and loose audiobooks,
 * with actions to add a folder or a file and to rescan.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResourcesContent(
    selectedTab: ResourcesTab,
    setSelectedTab: (ResourcesTab) -> Unit,
    contentPadding: PaddingValues,
    videosState: VideosUiState,
    viewModel: ResourcesViewModel,
    onVideoClick: (VideoCollectionUi) -> Unit,
    onRefreshVideos: () -> Unit,
    collections: List<AudioBookDetails>,
    entries: List<ResourceEntry>,
    onAudiobookClick: (AudioBook) -> Unit,
    onCollectionLongPress: (AudioBookDetails) -> Unit,
    audiobooksRefreshing: Boolean,
    onAddFolder: () -> Unit,
    onAddFile: () -> Unit,
    onRefreshAudiobooks: () -> Unit,
    onCollectionClick: (AudioBookDetails) -> Unit,
    onAudiobookLongPress: (AudioBook) -> Unit,
    videosListState: LazyListState,
    audiobooksListState: LazyListState
) {
    // One pager page per tab; the pager follows selectedTab, and a tab tap or swipe reports back
    // through setSelectedTab.
    val tabs = ResourcesTab.values()
    // The pager starts on the selected tab's ordinal, and its page count is the number of enum
    // values, so page index and ordinal are interchangeable.
    val pagerState = rememberPagerState(initialPage = selectedTab.ordinal) { tabs.size }
    // The effect restarts whenever selectedTab changes, and it animates only when the pager is on
    // another page, so a selection that a swipe caused does not scroll a second time.
    LaunchedEffect(selectedTab) {
        if (pagerState.currentPage != selectedTab.ordinal) pagerState.animateScrollToPage(selectedTab.ordinal)
    }
    // The order of this list must match the enum order, because page i is labelled here and
    // rendered as tabs[i] below. For example, VIDEOS has ordinal 0, which is "Videos".
    val pages = listOf(TabPage("Videos", videosListState), TabPage("Audiobooks", audiobooksListState))
    // setSelectedTab is called only when the tab really changes. This stops a loop in which the
    // effect's own scroll would report back the same selection.
    TabbedScreenScaffold(
        pagerState,
        pages,
        contentPadding,
        onTabSelected = { page -> if (tabs[page] != selectedTab) setSelectedTab(tabs[page]) },
    ) { page, pagePadding ->
        when (tabs[page]) {
            ResourcesTab.VIDEOS -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(pagePadding),
                state = videosListState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The spinner shows only on a first load with nothing loaded yet. A reload over
                // existing playlists shows the list with no spinner.
                if (videosState.isLoading && videosState.collections.isEmpty()) {
                    item { CircularProgressIndicator() }
                }
                // An error over an empty list fills the tab (ResourcesPullRefreshContent); over loaded
                // playlists it is the partial-failure card above them.
                if (videosState.errorMessage != null && videosState.collections.isEmpty()) {
                    // With no playlists loaded, the error fills the tab with a tap-to-retry text
                    // that calls onRefreshVideos.
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            Text(videosState.errorMessage ?: "Unable to load videos", style = MaterialTheme.typography.bodyMedium)
                            Text(
                                "Tap to retry",
                                modifier = Modifier.clickable(onClick = onRefreshVideos),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                } else if (videosState.errorMessage != null) {
                    // Playlists are already loaded here, so the error appears as a card above them
                    // instead of replacing them.
                    item { app.audiobook.ui.PlaylistLoadErrorCard(videosState, onRefreshVideos) }
                }
                // This shows only when loading has finished with no error and no playlists, so it
                // never appears together with the spinner or the error.
                if (!videosState.isLoading && videosState.errorMessage == null && videosState.collections.isEmpty()) {
                    item { Text("No videos yet.") }
                }
                // Rows are keyed by playlistId, so ids must be unique within the list, because
                // Compose rejects duplicate keys in a lazy list.
                items(videosState.collections, key = { it.playlistId }) { playlist ->
                    Card(modifier = Modifier.fillMaxWidth().combinedClickable(onClick = { onVideoClick(playlist) })) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(playlist.title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                            playlist.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                            // Only exactly one takes the singular, so zero shows "0 videos".
                            Text(
                                if (playlist.totalVideos == 1) "1 video" else "${playlist.totalVideos} videos",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            ResourcesTab.AUDIOBOOKS -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(pagePadding),
                state = audiobooksListState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The action row is always the first item, including while the list is empty or
                // refreshing.
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = onAddFolder) { Text("Add folder") }
                        TextButton(onClick = onAddFile) { Text("Add file") }
                        // Rescan is disabled while a refresh runs, so a second refresh cannot
                        // start from this button.
                        TextButton(onClick = onRefreshAudiobooks, enabled = !audiobooksRefreshing) { Text("Rescan") }
                    }
                }
                // The spinner sits under the action row, and entries already loaded stay visible
                // below it.
                if (audiobooksRefreshing) {
                    item { CircularProgressIndicator() }
                }
                // The empty message depends only on entries, so it can show together with the
                // refresh spinner.
                if (entries.isEmpty()) {
                    item { Text("No audiobooks yet. Add a folder or a file to start listening.") }
                }
                // Entries are shown in the order given, with no sorting here and no keys, so items
                // are identified by position. Both kinds of card take a tap and a long press and
                // hand the wrapped object to the matching callback.
                items(entries) { entry ->
                    when (entry) {
                        is ResourceEntry.CollectionEntry -> Card(
                            modifier = Modifier.fillMaxWidth().combinedClickable(
                                onClick = { onCollectionClick(entry.collection) },
                                onLongClick = { onCollectionLongPress(entry.collection) }
                            )
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(entry.collection.name, fontWeight = FontWeight.SemiBold)
                                resources.CollectionSummary(entry.collection)
                            }
                        }
                        is ResourceEntry.AudiobookEntry -> Card(
                            modifier = Modifier.fillMaxWidth().combinedClickable(
                                onClick = { onAudiobookClick(entry.audiobook) },
                                onLongClick = { onAudiobookLongPress(entry.audiobook) }
                            )
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(entry.audiobook.title, fontWeight = FontWeight.SemiBold)
                                // The subtitle line shows only when the audiobook has one.
                                entry.audiobook.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                            }
                        }
                    }
                }
            }
        }
    }
}
