/*
 * Backs the resources screen by joining locally stored audiobooks and their collections with video
 * playlists, subtitles and watch progress fetched through the video repository. Audiobook data
 * reaches the UI as StateFlows built with combine and stateIn. Video data lives in per-id
 * MutableStateFlows kept in maps: the screen first obtains a flow through an accessor and then
 * fills it through a load method. User actions launch coroutines in viewModelScope, and one-off
 * outcomes such as picker requests, name conflicts and failures go out on a shared event flow.
 * Activity is tracked per playlist: mapping a playlist records which playlist each video belongs
 * to, and saving progress for a video then stamps its playlist's activity in settings.
 */
package com.welririo.language.journey.android.ui.resources

import com.welririo.language.journey.android.Hosts
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audiobook.AudiobookRepository
import app.audiobook.AudiobookScanner
import app.audiobook.AudiobookSourceRepository
import audiobook.SourceType as AudiobookSourceType
import app.audiobook.CollectionDaoHolder
import audiobook.CoverOverride
import app.audiobook.PlaybackController
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import com.welririo.language.journey.android.ui.resources.video.VideoItemDto
import com.welririo.language.journey.android.ui.resources.video.VideoPlaylistDto
import com.welririo.language.journey.android.ui.resources.video.VideoProgressDto
import com.welririo.language.journey.android.ui.resources.video.VideoSubtitleDto
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources.ResourcesEvent
import app.prefs.settings.AppLanguage
import app.prefs.settings.SettingsRepository
import app.prefs.settings.ThemeMode
import app.prefs.settings.UserPreferences
import app.prefs.settings.markVideoCaptionHintShown
import app.prefs.settings.playlistActivity
import app.prefs.settings.userPreferences
import video.PlaylistState
import video.VideoItemUi
import video.VideoPlaylistUi
import video.VideoProgressUi
import app.video.VideoCollectionUi
import app.video.VideoRepository
import app.video.VideoSubtitleCueUi
import app.video.VideoSubtitleManifestUi
import app.video.VideoSubtitleTokenUi
import video.VideoSubtitlesUi
import app.video.VideosUiState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Hilt injects every collaborator, and construction at once starts a video collection fetch and an
 * audiobook source scan (see init).
 */
@HiltViewModel
class ResourcesViewModel @Inject constructor(
    private val audiobookRepository: AudiobookRepository,
    private val audiobookSourceRepository: AudiobookSourceRepository,
    private val audiobookScanner: AudiobookScanner,
    private val playerController: PlaybackController,
    private val videoRepository: VideoRepository,
    private val userPreferencesRepository: SettingsRepository,
    private val audiobookCollectionRepository: CollectionDaoHolder
) : ViewModel() {
    /**
     * A null value means no editor is open; openMetadataEditor sets it, and dismissMetadataEditor
     * clears it, which saveMetadataOverrides also does once its save returns.
     */
    private val _metadataEditor = MutableStateFlow<MetadataEditorState?>(null)
    val metadataEditor: StateFlow<MetadataEditorState?> = _metadataEditor.asStateFlow()

    /**
     * Starts in the loading state, so the UI shows progress before the first refreshVideos result
     * arrives.
     */
    private val _videosState = MutableStateFlow(VideosUiState(isLoading = true, collections = emptyList(), errorMessage = null))
    val videosState: StateFlow<VideosUiState> = _videosState.asStateFlow()

    private val _audiobooksRefreshing = MutableStateFlow(false)
    val audiobooksRefreshing: StateFlow<Boolean> = _audiobooksRefreshing.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped; the one-slot buffer lets
     * tryEmit from the non-suspending request handlers succeed while a collector is busy, and a
     * second event at that moment is lost.
     */
    private val _events = MutableSharedFlow<ResourcesEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<ResourcesEvent> = _events.asSharedFlow()

    /**
     * Turns true on the first emission of the collection DAO flow, which only runs while
     * collections is collected, so the UI can tell "no collections" apart from "not loaded yet".
     * Nothing in this class sets it back to false.
     */
    private val _collectionsLoaded = MutableStateFlow(false)
    val collectionsLoaded: StateFlow<Boolean> = _collectionsLoaded.asStateFlow()

    /**
     * Keyed by playlist id and filled lazily through getOrPut; this class never removes entries,
     * so every caller asking for the same id shares one flow for the life of the ViewModel.
     */
    private val playlistFlows = mutableMapOf<String, MutableStateFlow<PlaylistState>>()
    /**
     * Nested by video id, then by language key; a null value means the subtitles are not loaded or
     * the last fetch failed.
     */
    private val subtitleFlows = mutableMapOf<String, MutableMap<String, MutableStateFlow<VideoSubtitlesUi?>>>()
    private val progressFlows = mutableMapOf<String, MutableStateFlow<VideoProgressUi>>()
    /**
     * Holds at most one save job per video id, so that a newer save can cancel an older one still
     * in flight.
     */
    private val progressUpdateJobs = mutableMapOf<String, Job>()
    /**
     * Filled by mapPlaylist; recordVideoActivity ignores any video that is not listed here.
     */
    private val videoToPlaylist = mutableMapOf<String, String>()

    /**
     * Serves only as the value userPreferences exposes until the repository first emits.
     */
    private val defaultPreferences = UserPreferences(true, true, false, AppLanguage.SPANISH, 20, ThemeMode.SYSTEM)
    val userPreferences: StateFlow<UserPreferences> = userPreferencesRepository.userPreferences.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = defaultPreferences
    )
    /**
     * A private copy that feeds the caption flows below. WhileSubscribed(5_000) keeps the upstream
     * running for five seconds after the last subscriber leaves, so a quick resubscribe does not
     * restart it.
     */
    private val userPreferencesState: StateFlow<UserPreferences> = userPreferencesRepository.userPreferences.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = UserPreferences(true, true, false, AppLanguage.SPANISH, 20, ThemeMode.SYSTEM)
    )

    /**
     * The true default applies only until the preferences flow emits.
     */
    val captionLongPressEnabled: StateFlow<Boolean> = userPreferencesState
        .map { it.enableVideoCaptionLongPress }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    val captionHintShown: StateFlow<Boolean> = userPreferencesState
        .map { it.videoCaptionHintShown }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Eagerly keeps this flow collected even with no UI subscriber, so the synchronous reads of
     * .value in sortCollections and recordVideoActivity see current activity.
     */
    private val playlistActivity: StateFlow<Map<String, Long>> = userPreferencesRepository.playlistActivity
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyMap()
        )

    /**
     * Re-emits whenever the stored audiobook list or the playback state changes, because both are
     * inputs to combine.
     */
    val audiobooks: StateFlow<List<AudioBook>> = combine(
        audiobookRepository.observeAudiobooks().map { list -> list.map { it.toAudioBook() } },
        playerController.playbackState
    ) { books, playbackState ->
        val current = books.firstOrNull { it.id == playerController.currentAudiobookId && playbackState.isPlaying }?.copy(lastPlayedEpochMs = System.currentTimeMillis())
        // Only the book that is the controller's current one while playback is active has its
        // lastPlayedEpochMs replaced with the present time, refreshed on each playback state
        // emission. Example: books with ids 1 and 2, book 2 current and playing: book 2 gets
        // System.currentTimeMillis() and book 1 is left as stored.
        if (current == null) {
            books
        } else if (books.any { it.id == current.id }) {
            books.map { book ->
                if (book.id == current.id) book.copy(lastPlayedEpochMs = current.lastPlayedEpochMs) else book
            }
        } else {
            books + current
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    /**
     * Each collection's books are filtered out of the audiobooks list, so their order follows that
     * list rather than audiobookIds, and ids with no matching book drop out. Example: audiobookIds
     * {3, 1} with books ordered 1, 2, 3 gives [1, 3].
     */
    val collections: StateFlow<List<AudioBookDetails>> = combine(
        audiobookCollectionRepository.observeCollections().onEach {
            // A side effect in onEach, so the loaded flag flips before combine emits the first
            // mapped list.
            _collectionsLoaded.value = true
        },
        audiobooks
    ) { baseCollections, allAudiobooks ->
        baseCollections.map { collection ->
            AudioBookDetails(
                id = collection.id,
                name = collection.name,
                audiobooks = allAudiobooks.filter { it.id in collection.audiobookIds },
                coverImageUri = collection.coverImageUri,
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    /**
     * The initial scan does not touch audiobooksRefreshing, so no refresh indicator shows for it.
     */
    init {
        refreshVideos()
        viewModelScope.launch {
            audiobookScanner.scanActiveSources()
        }
    }

    /**
     * A book counts as started only if it has a positive saved position or a chapter index.
     * Example: lastPositionMs null and lastChapterIndex null give null; lastPositionMs 0 with
     * chapter 2 gives lastScanEpochMs.
     */
    fun computeAudiobookActivityEpoch(entity: AudiobookEntity): Long? {
        if ((entity.lastPositionMs ?: 0L) <= 0L && entity.lastChapterIndex == null) return null
        return entity.lastScanEpochMs
    }

    /**
     * Returns null unless both duration and position are positive. Example: 30_000 of 120_000 ms
     * gives 0.25; a position past the duration is clamped to 1.0.
     */
    fun computeAudiobookProgressFraction(entity: AudiobookEntity): Float? {
        val durationMs = entity.durationMs ?: return null
        if (durationMs <= 0L) return null
        val lastPositionMs = entity.lastPositionMs ?: return null
        if (lastPositionMs <= 0L) return null
        return (lastPositionMs.toFloat() / durationMs).coerceIn(0.0f, 1.0f)
    }

    /**
     * Only creates or returns the flow; nothing is fetched until loadPlaylist runs.
     */
    fun playlistState(playlistId: String): StateFlow<PlaylistState> {
        val flow = playlistFlows.getOrPut(playlistId) { MutableStateFlow(PlaylistState()) }
        return flow.asStateFlow()
    }

    /**
     * Skips the fetch only when a playlist is already present, not loading and without an error,
     * so a failed or empty state is fetched again on the next call.
     */
    fun loadPlaylist(playlistId: String) {
        val flow = playlistFlows.getOrPut(playlistId) { MutableStateFlow(PlaylistState()) }
        val current = flow.value
        val playlist = current.playlist
        // Already loaded without error and not loading: nothing to do
        if (!current.isLoading && playlist != null && current.error == null) return
        // The previous playlist stays in the state while the reload runs, and any earlier error is
        // cleared.
        flow.value = PlaylistState(isLoading = true, playlist = playlist, error = null)
        viewModelScope.launch {
            // On failure the playlist already shown is kept and only the error text is set, with a
            // fixed fallback when the exception has no message.
            runCatching { videoRepository.fetchPlaylist(playlistId).getOrThrow() }
                .onSuccess { response ->
                    flow.value = PlaylistState(isLoading = false, playlist = mapPlaylist(response), error = null)
                }
                .onFailure { error ->
                    flow.value = flow.value.copy(
                        isLoading = false,
                        error = error.message ?: "Unable to load playlist"
                    )
                }
        }
    }

    /**
     * Like playlistState, this only hands out the shared flow; ensureVideoProgress or
     * refreshVideoProgress loads it.
     */
    fun videoProgress(videoId: String): StateFlow<VideoProgressUi> {
        val flow = progressFlows.getOrPut(videoId) { MutableStateFlow(VideoProgressUi()) }
        return flow.asStateFlow()
    }

    fun subtitleState(videoId: String, languageKey: String): StateFlow<VideoSubtitlesUi?> {
        val videoFlows = subtitleFlows.getOrPut(videoId) { mutableMapOf() }
        val flow = videoFlows.getOrPut(languageKey) { MutableStateFlow(null) }
        return flow.asStateFlow()
    }

    /**
     * Returns without doing anything unless the playlist is loaded, lists this video, and has a
     * manifest for the language key.
     */
    fun loadSubtitles(playlistId: String, videoId: String, languageKey: String) {
        val state = playlistFlows[playlistId]?.value ?: return
        val playlist = state.playlist ?: return
        val video = playlist.videos.firstOrNull { it.videoId == videoId } ?: return
        val manifest = video.subtitles[languageKey] ?: return
        val videoFlows = subtitleFlows.getOrPut(videoId) { mutableMapOf() }
        val flow = videoFlows.getOrPut(languageKey) { MutableStateFlow(null) }
        // Subtitles already loaded are not fetched again; a failed fetch leaves null, so a later
        // call tries again.
        if (flow.value != null) return
        viewModelScope.launch {
            runCatching { videoRepository.fetchSubtitles(manifest.parsedPath).getOrThrow() }
                .onSuccess { response ->
                    flow.value = mapSubtitles(response)
                }
                .onFailure {
                    flow.value = null
                }
        }
    }

    /**
     * Fetches only when the flow is untouched: not loading, never updated, at position 0 and not
     * completed. Once persistVideoProgress has set a local position, no server fetch overwrites it
     * here.
     */
    fun ensureVideoProgress(videoId: String) {
        val flow = progressFlows.getOrPut(videoId) { MutableStateFlow(VideoProgressUi()) }
        val value = flow.value
        if (!value.isLoading && value.updatedAt == null && value.positionMs <= 0L && !value.completed) {
            refreshVideoProgress(videoId)
        }
    }

    /**
     * Existing position and completion stay visible while loading; on success mapProgress replaces
     * the whole value, and on failure only the loading flag and error change.
     */
    fun refreshVideoProgress(videoId: String) {
        val flow = progressFlows.getOrPut(videoId) { MutableStateFlow(VideoProgressUi()) }
        flow.value = flow.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            runCatching { videoRepository.fetchProgress(videoId).getOrThrow() }
                .onSuccess { progress ->
                    flow.value = mapProgress(progress)
                }
                .onFailure { error ->
                    flow.value = flow.value.copy(
                        isLoading = false,
                        error = error.message ?: "Unable to load progress"
                    )
                }
        }
    }

    /**
     * The local flow is updated at once and the server is written in the background; force sends
     * the save even when nothing changed locally.
     */
    fun persistVideoProgress(videoId: String, positionMs: Long, completed: Boolean, force: Boolean = false) {
        val flow = progressFlows.getOrPut(videoId) { MutableStateFlow(VideoProgressUi()) }
        // Negative positions are clamped to 0 before both the comparison and the save.
        val sanitizedPosition = if (positionMs < 0L) 0L else positionMs
        val previous = flow.value
        // Example: previous value 5_000 ms, not completed; a call with 5_000 and false changes
        // nothing and returns early, unless force is true, in which case the same values are still
        // sent.
        val shouldUpdate = sanitizedPosition != previous.positionMs || completed != previous.completed
        if (shouldUpdate) {
            flow.value = flow.value.copy(
                isLoading = false,
                positionMs = sanitizedPosition,
                completed = completed,
                error = null,
            )
            // A null timestamp makes recordVideoActivity use the device clock for this local
            // change.
            recordVideoActivity(videoId, null)
        }
        if (!shouldUpdate && !force) return
        // Cancelling the previous save for this video means only the latest request can apply its
        // response to the flow.
        progressUpdateJobs[videoId]?.cancel()
        progressUpdateJobs[videoId] = viewModelScope.launch {
            runCatching {
                videoRepository.updateProgress(videoId, sanitizedPosition, completed).getOrThrow()
            }.onSuccess { progress ->
                flow.value = mapProgress(progress)
                // The server's updatedAt is recorded as well; recordVideoActivity only stores it
                // if it is newer than what is known.
                recordVideoActivity(videoId, progress.updatedAt)
            }.onFailure { error ->
                if (error is CancellationException) throw error
                flow.value = flow.value.copy(error = error.message ?: "Unable to save progress")
            }
        }
    }

    /**
     * Each call launches a new fetch, and the loading flag is set inside the coroutine.
     */
    fun refreshVideos() {
        viewModelScope.launch {
            _videosState.update { it.copy(isLoading = true, errorMessage = null) }
            // Blank titles fall back to a fixed label, and a missing totalVideos counts as 0, so
            // isSingle is true for 0 or 1 videos. The playlist's updatedAt goes in as
            // resolveThumbnailUrl's second argument and so ends up as the thumbnail's v query
            // value.
            runCatching { videoRepository.fetchCollections().getOrThrow() }
                .onSuccess { response ->
                    val playlists = response?.playlists.orEmpty().map { playlist ->
                        VideoCollectionUi(
                            playlistId = playlist.playlistId,
                            title = playlist.title?.takeIf { it.isNotBlank() } ?: "Untitled playlist",
                            description = playlist.description,
                            thumbnailUrl = resolveThumbnailUrl(playlist.thumbnailUrl, playlist.updatedAt),
                            totalVideos = playlist.totalVideos ?: 0,
                            updatedAt = playlist.updatedAt,
                            isSingle = (playlist.totalVideos ?: 0) <= 1,
                        )
                    }
                    // A successful response replaces the whole collection list.
                    _videosState.update {
                        it.copy(
                            isLoading = false,
                            collections = playlists,
                            errorMessage = null,
                        )
                    }
                }
                .onFailure { error ->
                    _videosState.update {
                        // On failure the previous collections are kept, and only the loading flag
                        // and message change.
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "Unable to load videos.",
                        )
                    }
                }
        }
    }

    /**
     * A call while a scan is running returns at once.
     */
    fun refreshAudiobooks() {
        if (_audiobooksRefreshing.value) return
        viewModelScope.launch {
            _audiobooksRefreshing.value = true
            // runCatching makes sure a failing scan still clears the refreshing flag below.
            runCatching { audiobookScanner.scanActiveSources() }
            _audiobooksRefreshing.value = false
        }
    }

    fun onAddAudiobookFolderRequested() {
        // tryEmit returns false and drops the request if the one-slot buffer is already full.
        _events.tryEmit(ResourcesEvent.AddAudiobookFolder)
    }

    fun onAddAudiobookFileRequested() {
        _events.tryEmit(ResourcesEvent.AddAudiobookFile)
    }

    /**
     * The source is stored first and its id is then rescanned; any failure in either step is
     * swallowed.
     */
    fun onAudiobookSourceSelected(uri: String, displayName: String, type: AudiobookSourceType) {
        viewModelScope.launch {
            runCatching {
                val sourceId = audiobookSourceRepository.addSource(uri, displayName, type)
                audiobookScanner.rescan(sourceId)
            }
        }
    }

    fun removeAudiobook(bookId: Long) {
        viewModelScope.launch {
            audiobookRepository.removeAudiobooks(listOf(bookId))
        }
    }

    /**
     * Names are trimmed before saving and before being reported in a conflict; a blank name is
     * ignored.
     */
    fun createCollection(name: String, initialAudiobookId: Long? = null) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        viewModelScope.launch {
            // A taken name becomes a conflict event, as rename reports it.
            try {
                audiobookCollectionRepository.createCollection(trimmed, initialAudiobookId)
            } catch (error: app.audiobook.DuplicateCollectionNameException) {
                // Only the duplicate-name exception is caught here.
                _events.emit(app.audiobook.ui.CollectionNameConflict(trimmed))
            }
        }
    }

    fun renameCollection(collectionId: Long, name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        viewModelScope.launch {
            // A duplicate name becomes a conflict event; any other error is logged and reported as
            // a generic failure (ResourceCoroutine kind 1).
            try {
                audiobookCollectionRepository.renameCollection(collectionId, trimmed)
            } catch (error: Throwable) {
                // Rethrown so that cancelling the scope ends the coroutine instead of being
                // reported as a rename failure.
                if (error is CancellationException) throw error
                if (error is app.audiobook.DuplicateCollectionNameException) {
                    _events.emit(app.audiobook.ui.CollectionNameConflict(trimmed))
                } else {
                    android.util.Log.e("ResourcesViewModel", "Failed to rename collection", error)
                    _events.emit(app.audiobook.ui.CollectionOperationFailed("Unable to rename collection"))
                }
            }
        }
    }

    fun deleteCollection(collectionId: Long) {
        viewModelScope.launch {
            // A failure is logged and reported (ResourcesActionCoroutine variant 0).
            runCatching { audiobookCollectionRepository.deleteCollection(collectionId) }.onFailure { collectionFailed("Failed to delete collection", "Unable to delete collection", it) }
        }
    }

    fun addAudiobookToCollection(collectionId: Long, audiobookId: Long) {
        viewModelScope.launch {
            // Add and remove failures show one message (AudiobookCollectionUpdate).
            runCatching { audiobookCollectionRepository.addAudiobook(collectionId, audiobookId) }.onFailure { collectionFailed("Failed to add audiobook to collection", "Unable to update collection", it) }
        }
    }

    fun removeAudiobookFromCollection(collectionId: Long, audiobookId: Long) {
        viewModelScope.launch {
            // Uses the same user-facing text as adding, with its own log message.
            runCatching { audiobookCollectionRepository.removeAudiobook(collectionId, audiobookId) }.onFailure { collectionFailed("Failed to remove audiobook from collection", "Unable to update collection", it) }
        }
    }

    /**
     * Suspends because emit may wait for buffer room. It rethrows cancellation, which runCatching
     * would otherwise catch, and then logs and reports any other error.
     */
    private suspend fun collectionFailed(log: String, message: String, error: Throwable) {
        if (error is CancellationException) throw error
        android.util.Log.e("ResourcesViewModel", log, error)
        _events.emit(app.audiobook.ui.CollectionOperationFailed(message))
    }

    /**
     * Looks in the in-memory list first and only reads the repository once (first()) when the book
     * is not there; an unknown id leaves the editor closed. Original values fall back to the
     * current ones. Example: authors ["A", "B"] with no originalAuthor gives "A, B" for both
     * author fields.
     */
    fun openMetadataEditor(bookId: Long) {
        viewModelScope.launch {
            val book = audiobooks.value.firstOrNull { it.id == bookId }
                ?: audiobookRepository.observeAudiobook(bookId).first()?.toAudioBook()

            if (book != null) {
                _metadataEditor.value = MetadataEditorState(
                    bookId = bookId,
                    originalTitle = book.originalTitle ?: book.title,
                    currentTitle = book.title,
                    originalAuthor = book.originalAuthor ?: book.authors.joinToString(", "),
                    currentAuthor = book.authors.joinToString(", "),
                    originalCoverUri = book.originalCoverImageUri ?: book.coverImageUri,
                    currentCoverUri = book.coverImageUri
                )
            }
        }
    }

    fun updateCollectionCover(collectionId: Long, imageBytes: ByteArray?) {
        viewModelScope.launch {
            // The bytes are handed on unchanged, null included.
            audiobookCollectionRepository.updateCollectionCover(collectionId, imageBytes)
        }
    }

    fun saveMetadataOverrides(bookId: Long, title: String?, author: String?, coverOverride: CoverOverride) {
        viewModelScope.launch {
            // The editor is dismissed only after the repository call returns.
            audiobookRepository.updateMetadataOverrides(bookId, title, author, coverOverride)
            // Close the editor after saving
            dismissMetadataEditor()
        }
    }

    fun dismissMetadataEditor() {
        _metadataEditor.value = null
    }

    fun resetAudiobookProgress(bookId: Long) {
        viewModelScope.launch {
            audiobookRepository.resetProgress(bookId)
        }
    }

    /**
     * Collections are ordered by the activity stored under their id as a string, newest first;
     * collections without an entry sort last as Long.MIN_VALUE, and ties fall back to the
     * lowercased name. Example: activity {"2": 50} with collections 1 "b", 2 "z", 3 "a" gives 2,
     * 3, 1. The default map is read at call time.
     */
    fun sortCollections(
        collections: List<AudioBookDetails>,
        activity: Map<String, Long> = playlistActivity.value,
    ): List<AudioBookDetails> {
        if (collections.isEmpty()) return collections
        return collections.sortedWith(
            compareByDescending<AudioBookDetails> { collection -> activity[collection.id.toString()] ?: Long.MIN_VALUE }
                .thenBy { it.name.lowercase() }
        )
    }

    fun recordVideoActivity(videoId: String, timestamp: String?) {
        // Videos are linked to a playlist only after mapPlaylist has mapped that playlist.
        val playlistId = videoToPlaylist[videoId] ?: return
        val parsedTimestamp = parseVideoTimestamp(timestamp)
        // An unparseable or missing timestamp falls back to the device clock.
        val epochMs = parsedTimestamp ?: System.currentTimeMillis()
        val current = playlistActivity.value[playlistId] ?: Long.MIN_VALUE
        // Activity only moves forward. Example: stored 100 and new 90 writes nothing; new 120
        // stores 120.
        if (epochMs > current) {
            viewModelScope.launch {
                userPreferencesRepository.updatePlaylistActivity(playlistId, epochMs)
            }
        }
    }

    fun markVideoCaptionHintShown() {
        viewModelScope.launch {
            // Launched in viewModelScope, so the settings write does not block the caller.
            userPreferencesRepository.markVideoCaptionHintShown()
        }
    }

    /**
     * Mapping has a side effect: every video is registered under this playlist id, and a video
     * that appears in several playlists keeps the last one mapped. Videos are sorted by position.
     */
    fun mapPlaylist(dto: VideoPlaylistDto): VideoPlaylistUi {
        val videos = dto.videos.map { mapVideo(it) }
        videos.forEach { video ->
            videoToPlaylist[video.videoId] = dto.playlistId
        }
        val resolvedTitle = dto.title?.takeIf { it.isNotBlank() } ?: "Untitled playlist"
        return VideoPlaylistUi(
            playlistId = dto.playlistId,
            title = resolvedTitle,
            description = dto.description,
            defaultSubtitleLanguage = dto.defaultSubtitle,
            videos = videos.sortedBy { it.position },
        )
    }

    private fun mapVideo(dto: VideoItemDto): VideoItemUi {
        val subtitles = dto.subtitles.orEmpty().mapNotNull { (languageKey, manifest) ->
            val url = manifest.parsed?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            languageKey to VideoSubtitleManifestUi(
                languageKey = languageKey,
                parsedPath = url,
                autoGenerated = manifest.autoGenerated ?: false,
                sourceLanguage = manifest.sourceLang,
            )
        }.toMap()
        val resolvedTitle = dto.title?.takeIf { it.isNotBlank() } ?: "Untitled video"
        return VideoItemUi(
            videoId = dto.videoId,
            title = resolvedTitle,
            description = dto.description,
            channelTitle = dto.channelTitle,
            durationMs = dto.durationMs,
            position = dto.position,
            thumbnailUrl = dto.thumbnailUrl,
            subtitles = subtitles,
        )
    }

    /**
     * Null gives an empty default. A missing or negative position becomes 0, and completed is true
     * only when the server sent true.
     */
    fun mapProgress(dto: VideoProgressDto?): VideoProgressUi {
        if (dto == null) return VideoProgressUi()
        val position = dto.positionMs?.takeIf { it >= 0 } ?: 0L
        val completed = dto.completed == true
        return VideoProgressUi(
            isLoading = false,
            positionMs = position,
            completed = completed,
            error = null,
            updatedAt = dto.updatedAt,
        )
    }

    /**
     * A purely numeric string is taken as epoch milliseconds as it is (for example "12345" gives
     * 12345). Otherwise the patterns are tried in order in UTC with Locale.US, and the first one
     * that parses wins; a quoted 'Z' is therefore read as UTC too.
     */
    private fun parseVideoTimestamp(timestamp: String?): Long? {
        val value = timestamp?.takeIf { it.isNotBlank() } ?: return null
        value.toLongOrNull()?.let { return it }
        val formats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
        )
        for (pattern in formats) {
            val parsed = runCatching {
                // A new formatter for each attempt, because SimpleDateFormat holds mutable state
                // and is not thread-safe.
                val format = SimpleDateFormat(pattern, Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                format.parse(value)?.time
            }.getOrNull()
            if (parsed != null) return parsed
        }
        return null
    }

    /**
     * Missing cue or token lists become empty lists, and a blank language becomes "unknown".
     */
    fun mapSubtitles(dto: VideoSubtitleDto): VideoSubtitlesUi {
        val cues = dto.cues.orEmpty().map { cue ->
            val tokens = cue.tokens.orEmpty().map { token ->
                VideoSubtitleTokenUi(
                    word = token.word,
                    clean = token.clean,
                    offset = token.offset,
                )
            }
            VideoSubtitleCueUi(
                startMs = cue.startMs,
                endMs = cue.endMs,
                text = cue.text,
                tokens = tokens,
            )
        }
        return VideoSubtitlesUi(
            language = dto.language?.takeIf { it.isNotBlank() } ?: "unknown",
            cues = cues,
        )
    }

    /**
     * Absolute http or https addresses are returned trimmed. Anything else is joined to the Hosts
     * base with exactly one slash. Example: "/thumbs/a.jpg" and "thumbs/a.jpg" both become base +
     * "/thumbs/a.jpg".
     */
    private fun normalizeThumbnailUrl(thumbnail: String): String {
        val trimmed = thumbnail.trim()
        if (trimmed.startsWith("http://", ignoreCase = true) || trimmed.startsWith("https://", ignoreCase = true)) {
            return trimmed
        }
        val base = Hosts.url("https://media.example/").trim().trimEnd('/')
        val suffix = trimmed.removePrefix("/")
        return "$base/$suffix"
    }

    /**
     * A blank URL gives null; with no usable id the URL comes back as given, without normalizing.
     * Otherwise v=id is appended unless v is already present. Example: "thumbs/a.jpg" with id "x"
     * gives base + "/thumbs/a.jpg?v=x".
     */
    fun resolveThumbnailUrl(thumbnailUrl: String?, videoId: String?): String? {
        val url = thumbnailUrl?.takeIf { it.isNotBlank() } ?: return null
        val id = videoId?.trim()?.takeIf { it.isNotEmpty() } ?: return url
        val normalized = normalizeThumbnailUrl(url)
        val parsed = runCatching { Uri.parse(normalized) }.getOrNull() ?: return normalized
        if (parsed.getQueryParameter("v") != null) return normalized
        return parsed.buildUpon()
            .appendQueryParameter("v", id)
            .build()
            .toString()
    }

    /** The collection whose new cover the image picker is choosing, if the picker was opened for one. */
    var pendingCoverCollection: AudioBookDetails? = null

    /**
     * Only an alias that emits the folder-picker event.
     */
    fun pickAudiobooks() = onAddAudiobookFolderRequested()

    /**
     * Only an alias that emits the file-picker event.
     */
    fun pickAudiobook() = onAddAudiobookFileRequested()

    /** A picked folder becomes a folder source; the grant is kept so later scans can read it. */
    fun importAudiobooks(context: android.content.Context, uri: Uri?) {
        if (uri == null) return
        // A failure to take a persistable grant is ignored, and the source is still added.
        runCatching {
            context.contentResolver.takePersistableUriPermission(uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The display name falls back from the document's name to the last path segment, then to
        // the whole URI string.
        val name = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, uri)?.name ?: uri.lastPathSegment ?: uri.toString()
        onAudiobookSourceSelected(uri.toString(), name, AudiobookSourceType.FOLDER)
    }

    /** A picked file becomes a single-file source. */
    fun importAudiobook(context: android.content.Context, uri: Uri?) {
        if (uri == null) return
        // As for folders, a failed grant does not stop the import.
        runCatching {
            context.contentResolver.takePersistableUriPermission(uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The same name fallback as for folders, but resolved as a single document.
        val name = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, uri)?.name ?: uri.lastPathSegment ?: uri.toString()
        onAudiobookSourceSelected(uri.toString(), name, AudiobookSourceType.FILE)
    }

    /** The picked image becomes the cover of the audiobook in [coverTarget], else of the pending collection. */
    fun updateCover(
        coverTarget: androidx.compose.runtime.MutableState<AudioBook?>,
        scope: kotlinx.coroutines.CoroutineScope,
        context: android.content.Context,
        uri: Uri?
    ) {
        val book = coverTarget.value
        val collection = pendingCoverCollection
        // Both pending targets are cleared before the null check, so a cancelled picker also
        // resets them.
        coverTarget.value = null
        pendingCoverCollection = null
        if (uri == null) return
        scope.launch {
            // The image is read on the IO dispatcher; an unreadable URI or a failed read ends the
            // coroutine without changes.
            val bytes = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
            } ?: return@launch
            // A pending audiobook takes priority over a pending collection.
            if (book != null) {
                // The book's current title and joined authors are written as overrides together
                // with the new cover bytes.
                saveMetadataOverrides(book.id, book.title, book.authors.joinToString(", "), app.audiobook.ByteDataVariant(bytes))
            } else if (collection != null) {
                updateCollectionCover(collection.id, bytes)
            }
        }
    }

    fun openVideo(playlist: VideoCollectionUi, setSelectedTab: (resources.ResourcesTab) -> Unit, navController: androidx.navigation.NavController) {
        setSelectedTab(resources.ResourcesTab.VIDEOS)
        // The route embeds the playlist id, which the playlist screen can then pass to
        // loadPlaylist.
        navController.navigate("videoPlaylist/${playlist.playlistId}")
    }

    fun openAudiobook(audiobook: AudioBook, setSelectedTab: (resources.ResourcesTab) -> Unit, navController: androidx.navigation.NavController) {
        setSelectedTab(resources.ResourcesTab.AUDIOBOOKS)
        // The tab is switched before MainScaffold navigates to the book.
        app.navigation2.MainScaffold.openAudiobookTab(navController, audiobook.id)
    }

    /** Opens a collection; the resources entry remembers the audiobooks tab for the way back. */
    fun openCollection(collection: AudioBookDetails, setSelectedTab: (resources.ResourcesTab) -> Unit, navController: androidx.navigation.NavController) {
        setSelectedTab(resources.ResourcesTab.AUDIOBOOKS)
        // Ids of 0 or below only switch the tab and do not navigate.
        if (collection.id <= 0L) return
        // getBackStackEntry throws when the route is not on the back stack, so runCatching skips
        // saving the tab in that case.
        runCatching {
            navController.getBackStackEntry("resources").savedStateHandle["resources_target_tab"] = resources.ResourcesTab.AUDIOBOOKS.name
        }
        navController.navigate("resources/collection/${collection.id}")
    }

    /**
     * Saves the edited title and author; a value equal to the file's own clears its override. The
     * cover override is kept unless [cover] replaces or removes it.
     */
    fun saveMetadata(editor: MetadataEditorState, title: String, author: String, narrator: String, cover: CoverOverride = app.audiobook.SentinelVariant.first) {
        // A blank title or author is also passed as null.
        saveMetadataOverrides(
            editor.bookId,
            title.takeIf { it.isNotBlank() && it != editor.originalTitle },
            author.takeIf { it.isNotBlank() && it != editor.originalAuthor },
            cover
        )
    }
}
