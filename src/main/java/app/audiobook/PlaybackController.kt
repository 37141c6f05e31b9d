/*
 * Wraps one ExoPlayer for audiobook playback and republishes its status as a single PlaybackState
 * flow. setMediaItem loads a book, or only seeks when the same id and URI come again, and stores
 * its chapter marks sorted by start time. The play, pause, seek and chapter-skip methods drive the
 * player and then publish. publishState is the flow's only writer; it runs after each command, on
 * player events, and every 500 ms from a ticker job that exists only while playing.
 */
package app.audiobook

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale

class PlaybackController(context: Context) {
    private val mediaSourceFactory: MediaSource.Factory
    val exoPlayer: ExoPlayer
    /**
     * Starts from a default PlaybackState and is replaced as a whole by each publishState call.
     */
    private val _state = MutableStateFlow(PlaybackState())
    val state: StateFlow<PlaybackState> = _state.asStateFlow()
    // Callers name the same flow stateFlow and playbackState.
    val stateFlow: StateFlow<PlaybackState> get() = state
    val playbackState: StateFlow<PlaybackState> get() = state
    /**
     * Holds the 500 ms position ticker; each isPlaying change cancels it and starts a new one only
     * if playback began.
     */
    var job: Job? = null

    /**
     * Together with currentUri, this decides whether setMediaItem reloads the player or treats the
     * call as the same item.
     */
    var mediaId: Long? = null
    private var currentUri: String? = null
    /**
     * setMediaItem stores these sorted by startMs, and the chapter lookups below rely on that
     * ascending order.
     */
    var chapters: List<ChapterPoint> = emptyList()
    var title: String? = null
    var artist: String? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the scope; the ticker runs here on the
     * main dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // Spoken-word media; the player handles audio focus itself.
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
        .build()

    val currentAudiobookId: Long? get() = mediaId
    val currentTitle: String? get() = title
    // AudiobookPlayerListener (kind 0) names the id, the position job and publishState so.
    val audiobookId: Long? get() = mediaId
    /**
     * Reads and writes go straight through to job, so both names share one ticker.
     */
    var playbackJob: Job?
        get() = job
        set(value) { job = value }
    /**
     * Passing null makes publishState read isPlaying from the player instead of using a given
     * value.
     */
    fun updateState(isPlaying: Boolean?) = publishState(isPlaying)

    init {
        // From API 30 the default factory is used; below it, a progressive source with
        // constant-bitrate seeking lets seeks in files without a seek index be estimated.
        mediaSourceFactory = if (Build.VERSION.SDK_INT >= 30) {
            DefaultMediaSourceFactory(DefaultDataSource.Factory(context), DefaultExtractorsFactory())
        } else {
            val extractorsFactory = DefaultExtractorsFactory()
                .setConstantBitrateSeekingEnabled(true)
                .setConstantBitrateSeekingAlwaysEnabled(true)
            ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context), extractorsFactory)
        }

        val renderersFactory = NoOpRenderersFactory(context)
        // More forgiving audio stack: prefer extension decoders and enable fallback
        .setEnableAudioTrackPlaybackParams(true)
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

        exoPlayer = ExoPlayer.Builder(context, renderersFactory)
            .build()
            .apply {
                setAudioAttributes(audioAttributes, true)
                setHandleAudioBecomingNoisy(true)
                // Preparing a new item therefore never starts audio until play() is called.
                playWhenReady = false
                setPlaybackSpeed(1f)
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        publishState()
                    }

                    // Publishes the reported value itself rather than rereading the player, so the
                    // flow matches this event.
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        publishState(isPlaying = isPlaying)
                        // While playing, the position is published every 500 ms so the UI advances.
                        job?.cancel()
                        job = if (isPlaying) scope.launch {
                            while (isActive) {
                                delay(500L)
                                publishState()
                            }
                        } else null
                    }
                })
        }
    }

    /**
     * isPlaying=true is published at once, before the player has actually started; the listener
     * republishes the real value when it changes.
     */
    fun play() {
        exoPlayer.playWhenReady = true
        exoPlayer.play()
        publishState(isPlaying = true)
    }

    fun pause() {
        exoPlayer.playWhenReady = false
        exoPlayer.pause()
        publishState(isPlaying = false)
    }

    /**
     * Example: at 10 000 ms with deltaMs -15 000 the target is -5 000, clamped to 0; when duration
     * is unknown or 0 the upper bound is Long.MAX_VALUE.
     */
    fun seekBy(deltaMs: Long) {
        val target = exoPlayer.currentPosition + deltaMs
        val duration = exoPlayer.duration.takeIf { it > 0 && it != C.TIME_UNSET }
        val bounded = target.coerceIn(0L, duration ?: Long.MAX_VALUE)
        seekTo(bounded)
    }

    /**
     * Every seek is clamped to [0, duration]; an unknown duration leaves only the lower bound.
     */
    fun seekTo(positionMs: Long) {
        val duration = exoPlayer.duration.takeIf { it > 0 && it != C.TIME_UNSET }
        val bounded = positionMs.coerceIn(0L, duration ?: Long.MAX_VALUE)
        exoPlayer.seekTo(bounded)
        publishState()
    }

    fun setMediaItem(
        bookId: Long,
        uri: String,
        chapterMarks: List<ChapterPoint>,
        startPositionMs: Long?,
        title: String?,
        author: String?
    ) {
        val sortedMarks = chapterMarks.sortedBy { it.startMs }
        // Must be computed before mediaId and currentUri are overwritten just below, or every call
        // would count as the same item.
        val sameItem = currentUri == uri && mediaId == bookId
        mediaId = bookId
        currentUri = uri
        chapters = sortedMarks
        this.title = title
        this.artist = author

        if (!sameItem) {
            val metadata = MediaMetadata.Builder()
                .apply {
                    // Only set non-blank title/artist
                    title?.takeIf { it.isNotBlank() }?.let { setTitle(it) }
                    author?.takeIf { it.isNotBlank() }?.let { setArtist(it) }
                }
                .build()
            // Guess the container MIME type from the file extension
            val mimeType = Uri.decode(uri).lowercase(Locale.ROOT).let { path ->
                when {
                    // The URI is decoded and lowercased first, so "Book%20One.M4B" ends in ".m4b"
                    // and maps to audio/mp4; any other ending gives null.
                    path.endsWith(".m4b") || path.endsWith(".m4a") || path.endsWith(".mp4") -> "audio/mp4"
                    path.endsWith(".mp3") -> "audio/mpeg"
                    path.endsWith(".aac") -> "audio/mp4a-latm"
                    path.endsWith(".flac") -> "audio/flac"
                    path.endsWith(".ogg") || path.endsWith(".oga") -> "audio/ogg"
                    path.endsWith(".opus") -> "audio/opus"
                    path.endsWith(".wav") -> "audio/wav"
                    else -> null
                }
            }
            // A null MIME type is allowed and leaves format detection to the player.
            val mediaItem = MediaItem.Builder()
                .setUri(Uri.parse(uri))
                .setMimeType(mimeType)
                .setMediaMetadata(metadata)
                .build()
            val source = mediaSourceFactory.createMediaSource(mediaItem)
            // The source always starts at 0 ms; a saved position is applied by the seek after
            // prepare.
            exoPlayer.setMediaSource(source, 0L)
            exoPlayer.prepare()
            // A null, zero or negative start leaves playback at the beginning.
            startPositionMs?.takeIf { it > 0 }?.let { exoPlayer.seekTo(it) }
        } else {
            // If already prepared and not playing, seek to a given start position
            if (!exoPlayer.isPlaying && startPositionMs != null && startPositionMs > 0) {
                exoPlayer.seekTo(startPositionMs)
            }
        }
        // Publishes in both branches, so metadata-only updates for the same item still refresh
        // chapter and position.
        publishState()
    }

    /**
     * Returns the index of the last chapter starting at or before the current playback position,
     * falling back to the first chapter; returns null if there are no chapters.
     */
    fun getCurrentChapterId(): Int? {
        if (chapters.isEmpty()) return null
        // Example: chapters starting at 0, 60 000 and 120 000 ms with position 90 000 pick the one
        // at 60 000; a position before the first start falls back to the first chapter.
        val position = exoPlayer.currentPosition.let { if (it == C.TIME_UNSET) 0L else it.coerceAtLeast(0L) }
        val current = chapters.lastOrNull { position >= it.startMs }
        return (current ?: chapters.firstOrNull())?.index
    }

    fun skipToNextChapter(): Boolean {
        if (chapters.isEmpty()) return false
        val position = exoPlayer.currentPosition
        // Only chapters more than 1.5 s ahead count: at 58 800 ms a chapter at 60 000 is skipped
        // over and the one after it is chosen; none left returns false.
        val target = chapters.firstOrNull { it.startMs - position > 1500L }
        return if (target != null) {
            seekTo(target.startMs)
            true
        } else {
            false
        }
    }

    fun skipToPreviousChapter(): Boolean {
        if (chapters.isEmpty()) return false
        val position = exoPlayer.currentPosition
        // Within 1.5 s of a chapter start it goes one further back: at 61 000 ms the chapter at 60
        // 000 is passed over for the one before it, or for the first chapter if none.
        val target = chapters.lastOrNull { position - it.startMs > 1500L } ?: chapters.firstOrNull()
        return if (target != null) {
            seekTo(target.startMs)
            true
        } else {
            false
        }
    }

    /**
     * Reads a snapshot of the player each time: duration becomes null when unknown, and position
     * and buffered position are clamped at 0.
     */
    private fun publishState(isPlaying: Boolean? = null) {
        val duration = exoPlayer.duration.takeIf { it > 0 && it != C.TIME_UNSET }
        val position = exoPlayer.currentPosition.coerceAtLeast(0L)
        val buffered = exoPlayer.bufferedPosition.coerceAtLeast(0L)
        val playbackState = exoPlayer.playbackState
        val chapterId = getCurrentChapterId()

        val summary = PlaybackState(
            isPlaying = isPlaying ?: exoPlayer.isPlaying,
            durationMs = duration,
            positionMs = position,
            bufferedPositionMs = buffered,
            playbackState = playbackState,
            currentChapterIndex = chapterId
        )
        _state.value = summary
    }
}
