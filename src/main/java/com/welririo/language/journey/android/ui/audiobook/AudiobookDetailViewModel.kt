/*
 * Backs an audiobook detail screen by joining the stored book with the shared playback controller.
 * Two collectors on the repository's book flow build the display state and a cache: the book, its
 * chapters and the last saved position. The player actions use that cache through ensurePrepared,
 * which loads this book into the controller on first use. A third collector follows the
 * controller's state to mirror it into playbackState and to schedule debounced progress saves.
 * onCleared makes a final forced save.
 */
package com.welririo.language.journey.android.ui.audiobook

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audiobook.AudiobookRepository
import app.audiobook.ChapterPoint
import app.audiobook.PlaybackController
import app.audiobook.PlaybackState
import app.audiobook2.ChapterUi
import app.audiobook2.LoadedAudiobook
import app.audiobook2.LoadingState
import app.audiobook2.NotFoundState
import app.audiobook2.Ready
import app.audiobook2.UiState
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class AudiobookDetailViewModel @Inject constructor(
    private val repository: AudiobookRepository,
    savedStateHandle: SavedStateHandle,
    private val playerController: PlaybackController
) : ViewModel() {

    /**
     * Falls back to -1 when the argument is missing. Both save methods then return early because
     * they require an id above 0.
     */
    private val audiobookId: Long = savedStateHandle.get<Long>(AUDIOBOOK_ID_ARG) ?: -1L

    /**
     * Holds what the screen shows for playback. It is the player's live state only while the
     * controller holds this book, and otherwise the saved position.
     */
    private val _playbackState = MutableStateFlow(PlaybackState())
    val playbackState: StateFlow<PlaybackState> = _playbackState

    /**
     * Null until the second init collector sees the book. While it is null, ensurePrepared returns
     * false and every player action does nothing.
     */
    private var cachedAudiobook: LoadedAudiobook? = null
    private var cachedChapters: List<ChapterUi> = emptyList()
    /**
     * Position of the last save, used by persistPlaybackProgress to skip saves that moved too
     * little.
     */
    private var lastSavedPosition: Long = -1L
    private var progressPersistJob: Job? = null
    // Both collectors below read the chapters; one at a time, so a book stored without chapters
    // gets its one default chapter saved once.
    private val chaptersLock = Mutex()

    /**
     * Maps each stored book to NotFoundState or Ready and asks the repository for its chapters
     * under chaptersLock. WhileSubscribed keeps the upstream running for five seconds after the
     * last subscriber leaves, so short gaps in collection do not restart it.
     */
    val uiState: StateFlow<UiState> = repository.observeAudiobook(audiobookId)
        .map { entity ->
            if (entity == null) {
                NotFoundState
            } else {
                Ready(
                    title = resolveDisplayTitle(entity),
                    author = entity.author?.takeIf { it.isNotBlank() },
                    durationMs = entity.durationMs,
                    coverArt = entity.coverArt,
                    chapters = ArrayList(chaptersLock.withLock { repository.ensureChapters(entity.id, entity.uri, entity.durationMs) })
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STATE_TIMEOUT_MS),
            initialValue = LoadingState
        )

    init {
        viewModelScope.launch {
            // Follows the player: the shown state tracks it, and each change schedules a
            // debounced progress save.
            playerController.state.collect { state ->
                refreshPlaybackSnapshot(state)
                scheduleProgressPersistence(state)
            }
        }
        // Fills the cache used by the player actions. A null book resets the cache and shows a
        // default PlaybackState.
        viewModelScope.launch {
            repository.observeAudiobook(audiobookId).collect { entity ->
                if (entity == null) {
                    cachedAudiobook = null
                    cachedChapters = emptyList()
                    _playbackState.value = PlaybackState()
                    return@collect
                }

                val durationMs = entity.durationMs
                val previouslyCached = cachedAudiobook

                // Chapters are fetched and mapped only while the cache is empty. Later emissions
                // reuse them, and a null book empties them again.
                val chapters = cachedChapters
                    .takeIf { it.isNotEmpty() }
                    ?: chaptersLock.withLock { repository.ensureChapters(entity.id, entity.uri, durationMs) }
                        .map { chapter ->
                            ChapterUi(
                                index = chapter.index,
                                startMs = chapter.startMs,
                                endMs = chapter.endMs,
                                title = chapter.title
                            )
                        }
                cachedChapters = chapters
                cachedAudiobook = LoadedAudiobook(
                    id = entity.id,
                    uri = entity.uri,
                    title = resolveDisplayTitle(entity),
                    author = entity.author?.takeIf { it.isNotBlank() },
                    durationMs = durationMs,
                    lastPositionMs = entity.lastPositionMs ?: 0L,
                    lastChapterIndex = entity.lastChapterIndex
                )

                // Only the first emission after the cache was empty seeds lastSavedPosition and
                // the shown position. Later emissions leave the live state alone.
                if (previouslyCached == null) {
                    lastSavedPosition = entity.lastPositionMs ?: 0L
                    // If the controller already holds this book, the player's own state is shown
                    // instead of the stored position.
                    if (playerController.mediaId == entity.id) {
                        refreshPlaybackSnapshot()
                    } else {
                        _playbackState.value = _playbackState.value.copy(
                            positionMs = entity.lastPositionMs ?: 0L,
                            bufferedPositionMs = entity.lastPositionMs ?: 0L,
                            durationMs = durationMs,
                            currentChapterIndex = entity.lastChapterIndex
                        )
                    }
                }
            }
        }
    }

    /**
     * Decides on the screen's isPlaying, which reads false while another book is in the player. In
     * that case, after preparation, the call is play.
     */
    fun onTogglePlayback() {
        if (!ensurePrepared()) return
        if (_playbackState.value.isPlaying) {
            playerController.pause()
        } else {
            playerController.play()
        }
    }

    fun onSkipBackwardFine() {
        if (!ensurePrepared()) return
        // Reads isPlaying before seeking, then calls play or pause again so the seek does not
        // change whether playback runs.
        val wasPlaying = playerController.playbackState.value.isPlaying
        playerController.seekBy(-FINE_SKIP_MS)
        if (wasPlaying) {
            playerController.play()
        } else {
            playerController.pause()
        }
    }

    fun onSkipForwardFine() {
        if (!ensurePrepared()) return
        val wasPlaying = playerController.playbackState.value.isPlaying
        playerController.seekBy(FINE_SKIP_MS)
        if (wasPlaying) {
            playerController.play()
        } else {
            playerController.pause()
        }
    }

    fun onSkipNextChapter() {
        if (!ensurePrepared()) return
        // Starts playback only when the controller reports that a chapter change happened.
        if (playerController.skipToNextChapter()) {
            playerController.play()
        }
    }

    fun onSkipPreviousChapter() {
        if (!ensurePrepared()) return
        if (playerController.skipToPreviousChapter()) {
            playerController.play()
        }
    }

    fun onSeek(fraction: Float) {
        if (!ensurePrepared()) return
        // With no known duration there is nothing to scale, so the seek is dropped.
        val durationMs = _playbackState.value.durationMs ?: return
        // For example, a duration of 600000 with fraction 0.25 seeks to 150000, and fraction 1.2
        // gives 720000, which is clamped to 600000.
        val target = (durationMs * fraction).toLong().coerceIn(0L, durationMs)
        playerController.seekTo(target)
    }

    fun onSelectChapter(chapterIndex: Int) {
        // An index not in the cached chapters returns before ensurePrepared, so it does not load
        // the book into the player.
        val chapter = cachedChapters.firstOrNull { it.index == chapterIndex } ?: return
        if (!ensurePrepared()) return
        val wasPlaying = _playbackState.value.isPlaying
        // Moves the shown position and chapter to the chapter start at once, before the player
        // reports the seek.
        _playbackState.update {
            it.copy(
                positionMs = chapter.startMs,
                currentChapterIndex = chapterIndex
            )
        }
        // Seeks using the controller's own chapter marks matched by index. If none matches, only
        // the shown state changes.
        playerController.chapters.firstOrNull { it.index == chapterIndex }?.let { point ->
            playerController.seekTo(point.startMs)
        }
        if (wasPlaying) {
            playerController.play()
        } else {
            playerController.pause()
        }
    }

    /**
     * Returns false until the book is cached. When the controller holds another item, this book is
     * loaded from lastPositionMs, which persistPlaybackProgress keeps updated, so playback resumes
     * at the last save.
     */
    fun ensurePrepared(): Boolean {
        val loaded = cachedAudiobook ?: return false
        val desiredPosition = loaded.lastPositionMs
        if (playerController.mediaId != loaded.id) {
            val points = cachedChapters.map { it.toChapterPoint() }
            playerController.setMediaItem(
                bookId = loaded.id,
                uri = loaded.uri,
                chapterMarks = points,
                startPositionMs = desiredPosition,
                title = loaded.title,
                author = loaded.author
            )
            // The player starts at the saved position, so that position counts as already saved
            // for the threshold check.
            lastSavedPosition = desiredPosition
            refreshPlaybackSnapshot()
        }
        return true
    }

    /**
     * Uses the stored title unless it is blank or looks like a document identifier. Otherwise it
     * takes the URI's last path segment, or failing that the text after the last '/'. It then
     * cleans the name, strips an audio extension, and uses "Untitled" if nothing is left.
     */
    private fun resolveDisplayTitle(entity: AudiobookEntity): String {
        val rawTitle = entity.title
            ?.takeIf { it.isNotBlank() && !looksLikeDocumentIdentifier(it) }
        if (rawTitle != null) return rawTitle

        val parsedUri = runCatching { Uri.parse(entity.uri) }.getOrNull()
        val fromSegments = parsedUri?.lastPathSegment?.let { segment ->
            sanitizeDocumentName(Uri.decode(segment))
        }
        val fallback = fromSegments
            ?: sanitizeDocumentName(entity.uri.substringAfterLast('/', entity.uri))
        return fallback
            .let(::stripKnownAudioExtension)
            .ifBlank { "Untitled" }
    }

    /**
     * Reduces a path-like name to its last part. For example, "primary:Audio/Book.m4b" contains
     * '/', so it becomes "Book.m4b". If cleaning leaves only blanks, the original string is
     * returned.
     */
    private fun sanitizeDocumentName(raw: String): String {
        var result = Uri.decode(raw.trim())
        if (result.contains('/')) {
            result = result.substringAfterLast('/', result)
        }
        if (result.startsWith("document/", ignoreCase = true)) {
            result = result.substringAfter('/', result)
        }
        if (result.startsWith("primary:", ignoreCase = true) ||
            result.startsWith("raw:", ignoreCase = true)
        ) {
            result = result.substringAfter(':', result)
            if (result.contains('/')) {
                result = result.substringAfterLast('/', result)
            }
        }
        return result.ifBlank { raw }
    }

    /**
     * Treats a title as an identifier if it starts with primary: or raw:, contains '/' or "%2F",
     * or has more than one colon. For example, "a:b:c" counts, but "Part 1: Intro" does not.
     */
    private fun looksLikeDocumentIdentifier(value: String): Boolean {
        if (value.isBlank()) return false
        val lower = value.lowercase()
        if (lower.startsWith("primary:") || lower.startsWith("raw:")) return true
        if (value.contains('/') || value.contains("%2F")) return true
        return value.count { it == ':' } > 1
    }

    /**
     * Matches the extension without regard to case but keeps the original case, so "Book.MP3"
     * becomes "Book". At most one extension is removed.
     */
    private fun stripKnownAudioExtension(raw: String): String {
        val decoded = Uri.decode(raw.trim())
        val lower = decoded.lowercase()
        val extensions = listOf(".m4b", ".m4a", ".mp3", ".aac", ".mp4", ".flac", ".ogg", ".opus", ".wav")
        for (suffix in extensions) {
            if (lower.endsWith(suffix)) {
                return decoded.substring(0, decoded.length - suffix.length).trim()
            }
        }
        return decoded.trim()
    }

    private fun ChapterUi.toChapterPoint(): ChapterPoint =
        ChapterPoint(startMs, endMs, index)

    private fun refreshPlaybackSnapshot(state: PlaybackState? = null) {
        // With no state passed in, the controller's current playbackState value is read.
        val snapshot = state ?: playerController.playbackState.value
        val base = if (playerController.mediaId == audiobookId) {
            snapshot
        } else {
            // This audiobook is not loaded in the player: show its saved position, paused.
            val cached = cachedAudiobook
            val position = cached?.lastPositionMs ?: 0L
            PlaybackState(false, cached?.durationMs, position, position, 1, cached?.lastChapterIndex)
        }
        _playbackState.value = base
    }

    private fun scheduleProgressPersistence(state: PlaybackState) {
        // Saves only for a real id while this book is in the player, so another book's progress is
        // never written here.
        if (audiobookId <= 0L || playerController.mediaId != audiobookId) return
        // Each new player state cancels the pending save and restarts the two-second wait, so only
        // the state of the last change in a burst is saved.
        progressPersistJob?.cancel()
        progressPersistJob = viewModelScope.launch {
            delay(PROGRESS_PERSIST_DEBOUNCE_MS)
            persistPlaybackProgress(state)
        }
    }

    private suspend fun persistPlaybackProgress(state: PlaybackState, force: Boolean = false) {
        if (audiobookId <= 0L) return
        if (playerController.mediaId != audiobookId) return
        val position = state.positionMs
        if (!force) {
            // While playing, a move of 5000 ms or less is not saved. For example, with the last
            // save at 60000, a position of 64000 is skipped and 65001 is saved. A paused state
            // always saves.
            if (state.isPlaying &&
                abs(position - lastSavedPosition) <= PROGRESS_PERSIST_THRESHOLD_MS
            ) {
                return
            }
        }
        lastSavedPosition = position
        // Keeps the cache in step, so a later ensurePrepared starts from this position.
        cachedAudiobook = cachedAudiobook?.copy(
            lastPositionMs = position,
            lastChapterIndex = state.currentChapterIndex
        )
        repository.saveProgress(audiobookId, state.currentChapterIndex, position)
    }

    override fun onCleared() {
        // Drops the pending debounced save and instead writes the current state with force,
        // bypassing the threshold.
        progressPersistJob?.cancel()
        // runBlocking holds the calling thread until saveProgress returns.
        runBlocking { persistPlaybackProgress(_playbackState.value, force = true) }
        super.onCleared()
    }

    companion object {
        const val AUDIOBOOK_ID_ARG = "audiobookId"
        private const val FINE_SKIP_MS = 30_000L
        private const val PROGRESS_PERSIST_DEBOUNCE_MS = 2_000L
        private const val PROGRESS_PERSIST_THRESHOLD_MS = 5_000L
        private const val STATE_TIMEOUT_MS = 5_000L
        private const val TAG = "AudiobookDetailVM"
    }
}
