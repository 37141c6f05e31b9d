/*
 * Suspending loaders on ResourcesViewModel. Each one fills its own backing state: the playlist
 * report, a stored last-opened time, the audiobook library, or the video collections.
 */
package app.audiobook.ui

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import app.video.AudioBookDetails
import app.video.VideosUiState
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ResourcesViewModel.loadPlaylistCollection() {
    // Suspends for as long as playlistActivity emits. Each emission rebuilds the report from the
    // sort mode and search query values current at that moment.
    playlistActivity.collect { activity ->
        val entities = activity.recentGamePlaylists
        val report = buildPlaylistReport(playlistSortMode.value, playlistSearchQuery.value, entities)
        _playlistReport.value = report
        // When lastUpdatedEpochMs is null, the hint becomes null.
        _playlistLastUpdatedHint.value = activity.lastUpdatedEpochMs?.relativeTimeLabel(report.checkedAtEpochMs)
        // Loading is cleared after the first emission and stays false on later ones.
        _playlistLoading.value = false
    }
}

internal suspend fun ResourcesViewModel.loadUserPreferences() {
    userPreferencesRepository.dataStore.edit { prefs ->
        prefs[UserPreferencesKeys.RESOURCES_LAST_OPENED_MS] = System.currentTimeMillis()
    }
}

internal suspend fun ResourcesViewModel.loadAudiobooks() {
    // The finally block resets the refreshing flag even when the fetch or a backfill throws or is
    // cancelled.
    _audiobooksRefreshing.value = true
    try {
        val audiobooks = withContext(Dispatchers.IO) {
            audiobookSourceRepository.getAllAudiobooks()
        }
        // Fill in missing library metadata for every audiobook in parallel.
        coroutineScope {
            // coroutineScope waits for every backfill to finish. If one fails, it cancels the
            // others and rethrows.
            audiobooks.map { audiobook -> async { backfillLibraryMetaData(audiobook) } }.awaitAll()
        }
    } finally {
        _audiobooksRefreshing.value = false
    }
}

internal suspend fun ResourcesViewModel.loadVideoPlaylists() {
    // The old error is cleared up front, so a stale message is not shown during the retry.
    _videosState.update { it.copy(isLoading = true, errorMessage = null) }
    val result = videoRepository.fetchCollections()
    // Mapping: a blank or null title becomes "Untitled playlist" and a null count becomes 0.
    // isSingle is true for 0 or 1 videos and false for 2. A null dto gives an empty list.
    result.onSuccess { dto ->
        val mapped = dto?.playlists.orEmpty().map { playlist ->
            AudioBookDetails(
                playlistId = playlist.playlistId,
                title = playlist.title?.takeIf { it.isNotBlank() } ?: "Untitled playlist",
                description = playlist.description,
                thumbnailUrl = resolveThumbnailUrl(playlist.thumbnailUrl, playlist.updatedAt),
                totalVideos = playlist.totalVideos ?: 0,
                updatedAt = playlist.updatedAt,
                isSingle = (playlist.totalVideos ?: 0) <= 1
            )
        }
        // On success the whole state is replaced. On failure only isLoading and errorMessage
        // change, and earlier collections stay.
        _videosState.value = VideosUiState(
            errorMessage = null,
            collections = sortCollections(mapped),
            isLoading = false
        )
    }.onFailure { throwable ->
        _videosState.value = _videosState.value.copy(
            isLoading = false,
            errorMessage = throwable.localizedMessage ?: "Unable to load video playlists"
        )
    }
}
