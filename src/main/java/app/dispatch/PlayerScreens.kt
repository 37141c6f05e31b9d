/*
 * Compose screens for a video playlist and its player with captions that follow playback.
 * PlaylistRoute and PlaybackRoute both take ResourcesViewModel from the given parent back-stack
 * entry and read its per-id flows for playlist, progress and subtitles. PlaybackRoute waits for
 * the saved progress before it gives VideoPlayerScreen a start second, and until then a spinner
 * stands in for the player. PlaybackRoute and VideoPlayerScreen share the position and playerState
 * MutableStates: the YouTubePlayer composable writes the current second into position, the caption
 * list reads it, and PlaybackRoute saves it. VideoCard draws one caption and reports taps and long
 * presses back to the screen.
 */
@file:JvmName("PlayerScreens")

package app.dispatch

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.audiobook.ui.PlaylistLoadAction
import app.audiobook.ui.VideoPlayerDisposableEffect
import app.navigation2.AppComponent2
import app.video.VideoSubtitleCueUi
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import dagger.hilt.android.EntryPointAccessors
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import video.VideoItemUi
import video.VideoPlaylistUi
import video.VideoProgressUi

/** m:ss of a position in milliseconds; for example 65_000 gives "1:05". */
private fun clock(ms: Long): String = (ms.coerceAtLeast(0L) / 1000).let { "%d:%02d".format(it / 60, it % 60) }

/**
 * The playlist page (videoPlaylist/{playlistId}): the playlist of the Resources screen's view model
 * (the "resources" entry's), loaded on entry; a failed load shows its error with a retry.
 */
@Composable
fun PlaylistRoute(navController: NavHostController, playlistId: String, parentEntry: NavBackStackEntry) {
    // The view model comes from parentEntry, so both routes get the same instance, with its cached
    // flows, when they are given the same entry.
    val viewModel: ResourcesViewModel = hiltViewModel(parentEntry)
    // remember keyed on playlistId keeps one flow across recompositions; a new id collects a new
    // flow.
    val state by remember(playlistId) { viewModel.playlistState(playlistId) }.collectAsState()
    LaunchedEffect(playlistId) { viewModel.loadPlaylist(playlistId) }
    // The tree's compiled retry lambda (kind 0 here, 1 in PlaybackRoute).
    val retry = remember(viewModel, playlistId) { PlaylistLoadAction(viewModel, playlistId, 0) }
    val playlist = state.playlist
    val error = state.error
    // The playlist is checked before the error, so a later reload error leaves the loaded list on
    // screen and shows as a banner inside PlaylistContent.
    if (playlist != null) {
        PlaylistContent(
            playlist, viewModel, retry,
            { video -> navController.navigate("videoPlayer/$playlistId/${video.videoId}") }, PaddingValues(16.dp),
        )
    } else if (error != null) {
        Box(Modifier.fillMaxSize().padding(16.dp)) {
            // With nothing loaded there is nothing behind the error, so Dismiss leaves the page.
            ErrorBanner(error, null, retry, { navController.popBackStack() })
        }
    } else {
        // Neither a playlist nor an error yet, so the first load is still running.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/** The playlist's videos as cards with each one's saved progress; a reload's error shows above them. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PlaylistContent(
    playlist: VideoPlaylistUi,
    viewModel: ResourcesViewModel,
    onRetry: () -> Unit,
    onVideoClick: (VideoItemUi) -> Unit,
    contentPadding: PaddingValues,
) {
    // The same playlist flow is collected again here only to show a reload error above the videos.
    val state by remember(playlist.playlistId) { viewModel.playlistState(playlist.playlistId) }.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(playlist.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.SemiBold)
                playlist.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            }
        }
        // Dismiss is a no-op here; the banner stays until the state's error clears, for example
        // after a successful Retry.
        state.error?.let { message -> item { ErrorBanner(message, null, onRetry, {}) } }
        // The header, and any error, still show above this message.
        if (playlist.videos.isEmpty()) {
            item { Text("This playlist has no videos yet.") }
        }
        // Items are keyed by videoId, and LazyColumn requires those keys to be unique within the
        // list.
        itemsIndexed(playlist.videos, key = { _, video -> video.videoId }) { _, video ->
            LaunchedEffect(video.videoId) { viewModel.ensureVideoProgress(video.videoId) }
            // Each card collects its own progress flow, requested by the effect above.
            val progress by remember(video.videoId) { viewModel.videoProgress(video.videoId) }.collectAsState()
            Card(modifier = Modifier.fillMaxWidth().combinedClickable(onClick = { onVideoClick(video) })) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(video.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    // For example channel "Abc" and 65_000 ms give "Abc · 1:05"; with both null
                    // the joined text is empty and the line is skipped.
                    val details = listOfNotNull(video.channelTitle, video.durationMs?.let { clock(it) }).joinToString(" · ")
                    if (details.isNotEmpty()) {
                        Text(details, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    val duration = video.durationMs
                    // Completed wins over a position; a position of 0 shows neither a bar nor a
                    // resume time.
                    if (progress.completed) {
                        Text("Watched", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                    } else if (progress.positionMs > 0L) {
                        // The bar needs a known positive duration so the division is defined; for
                        // example 30_000 of 120_000 ms gives 0.25, and coerceIn caps a position
                        // past the end at 1.
                        if (duration != null && duration > 0L) {
                            LinearProgressIndicator(
                                progress = { (progress.positionMs.toFloat() / duration).coerceIn(0f, 1f) },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        // The resume time shows even when the duration is unknown and no bar is
                        // drawn.
                        Text("Resume at ${clock(progress.positionMs)}", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

/** An error card with Retry and Dismiss; [video] names the video the error concerns, if any. */
@Composable
fun ErrorBanner(message: String, video: VideoItemUi?, onRetry: () -> Unit, onDismiss: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // With a video the title names it; with null it falls back to a generic heading.
            Text(video?.let { "Couldn't load \"${it.title}\"" } ?: "Something went wrong", fontWeight = FontWeight.SemiBold)
            Text(message, style = MaterialTheme.typography.bodySmall)
            // Dismiss and Retry are right-aligned, Dismiss first.
            Row(modifier = Modifier.align(Alignment.End)) {
                TextButton(onClick = onDismiss) { Text("Dismiss") }
                TextButton(onClick = onRetry) { Text("Retry") }
            }
        }
    }
}

/**
 * The video player route (videoPlayer/{playlistId}/{videoId}): the playlist and the video's saved
 * progress load first; the player starts at the saved position (from the start once completed),
 * the captions of the playlist's default language follow the position, a pause, the end and every
 * 2 s of playing save the position (and feed the session telemetry), and leaving ends the session.
 * A playlist without the video pops back.
 */
@Composable
fun PlaybackRoute(navController: NavHostController, playlistId: String, videoId: String, parentEntry: NavBackStackEntry) {
    // Same parent-scoped view model as the playlist page, so an already loaded playlist and its
    // progress can be reused.
    val viewModel: ResourcesViewModel = hiltViewModel(parentEntry)
    val context = LocalContext.current
    // The tracker is fetched through a Hilt entry point on the application context and kept while
    // the context is the same.
    val tracker = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, AppComponent2::class.java).getProgressTracker()
    }
    val playlistState by remember(playlistId) { viewModel.playlistState(playlistId) }.collectAsState()
    LaunchedEffect(playlistId) { viewModel.loadPlaylist(playlistId) }
    val playlist = playlistState.playlist
    // The video is found by id in the loaded playlist; it stays null while the playlist is
    // loading.
    val video = playlist?.videos?.firstOrNull { it.videoId == videoId }
    if (video == null) {
        val error = playlistState.error
        if (playlist != null) {
            // The playlist is loaded but lacks this video, so the route pops back once per
            // videoId.
            LaunchedEffect(videoId) { navController.popBackStack() }
        } else if (error != null) {
            Box(Modifier.fillMaxSize().padding(16.dp)) {
                // The same retry action as the playlist page, with kind 1.
                ErrorBanner(error, null, remember(viewModel, playlistId) { PlaylistLoadAction(viewModel, playlistId, 1) }, { navController.popBackStack() })
            }
        } else {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
        // Returning early means none of the player state below is created until the video exists.
        return
    }
    // The playlist's default language is used only if this video has captions in it; otherwise the
    // subtitles map's first key, or null when the video has none.
    val language = playlist.defaultSubtitleLanguage?.takeIf { it in video.subtitles } ?: video.subtitles.keys.firstOrNull()
    // Without a language a constant null flow is collected, so subtitles stays null and the cue
    // list is empty.
    val subtitles by remember(videoId, language) {
        if (language != null) viewModel.subtitleState(videoId, language) else MutableStateFlow(null)
    }.collectAsState()
    LaunchedEffect(videoId, language) { if (language != null) viewModel.loadSubtitles(playlistId, videoId, language) }
    // The progress flow is kept apart so the start-up effect can wait on it as well as display it.
    val progressFlow = remember(videoId) { viewModel.videoProgress(videoId) }
    val progress by progressFlow.collectAsState()
    val captionLongPressEnabled by viewModel.captionLongPressEnabled.collectAsState()
    val captionHintShown by viewModel.captionHintShown.collectAsState()

    // Position is held in seconds as a Float, which the player reports; saving converts it to
    // milliseconds.
    val position = remember(videoId) { mutableStateOf(0f) }
    // Null until saved progress arrives: it gates creating the player and the save on leaving.
    val startSeconds = remember(videoId) { mutableStateOf<Float?>(null) }
    val playerState = remember(videoId) { mutableStateOf(PlayerState.UNKNOWN) }
    val player = remember(videoId) { mutableStateOf<YouTubePlayer?>(null) }
    // Waits for the first progress value that is no longer loading; a saved 95_500 ms gives a
    // start of 95.5 s, while a completed video restarts at 0.
    LaunchedEffect(videoId) {
        viewModel.ensureVideoProgress(videoId)
        val saved = progressFlow.first { !it.isLoading }
        val start = if (saved.completed) 0f else saved.positionMs / 1000f
        position.value = start
        startSeconds.value = start
    }
    // Seconds become milliseconds, for example 12.34 s gives 12340; persistence and telemetry get
    // the same values, with captions counted as on whenever a language was chosen.
    val save = { completed: Boolean ->
        val positionMs = (position.value * 1000).toLong()
        viewModel.persistVideoProgress(videoId, positionMs, completed)
        tracker.recordProgress(videoId, positionMs, video.durationMs, language != null, language, completed)
    }
    // Keyed on the state, so the loop is cancelled and restarted on every change and only runs
    // while playing, saving every 2 s.
    LaunchedEffect(videoId, playerState.value) {
        while (playerState.value == PlayerState.PLAYING) {
            delay(2000)
            // The state is checked again after the wait so no periodic save follows a change to
            // another state.
            if (playerState.value == PlayerState.PLAYING) save(false)
        }
    }
    DisposableEffect(videoId) {
        onDispose {
            // Without a start position, position is still 0, so saving is skipped to keep the
            // stored progress; the video counts as completed only if it had ended.
            if (startSeconds.value != null) save(playerState.value == PlayerState.ENDED)
            // The session is ended on every exit, whether or not a save happened.
            tracker.endSession(videoId, (position.value * 1000).toLong(), video.durationMs, language != null, language)
        }
    }
    VideoPlayerScreen(
        video.title, video.channelTitle, videoId, video.durationMs, { viewModel.refreshVideoProgress(videoId) },
        subtitles?.cues.orEmpty(), position, progress, playerState, startSeconds.value,
        { state ->
            playerState.value = state
            // A session starts on each change to PLAYING, so each resume after a pause starts one.
            when (state) {
                PlayerState.PLAYING -> tracker.startSession(videoId, Instant.now())
                PlayerState.PAUSED -> save(false)
                PlayerState.ENDED -> save(true)
                else -> {}
            }
        },
        captionLongPressEnabled, captionHintShown, { viewModel.markVideoCaptionHintShown() }, player,
    )
}

/**
 * The player with its captions below: the caption under the position is marked, and the list
 * scrolls to it. A tap on a caption while paused or ended seeks to it; a long press (when enabled)
 * pauses, seeks to the caption and marks it. The long-press tip shows once, 2 s after captions
 * appear.
 */
@Composable
fun VideoPlayerScreen(
    title: String,
    channelTitle: String?,
    videoId: String,
    durationMs: Long?,
    onRetryProgress: () -> Unit,
    cues: List<VideoSubtitleCueUi>,
    position: MutableState<Float>,
    progress: VideoProgressUi,
    playerState: MutableState<PlayerState>,
    startSeconds: Float?,
    onStateChange: (PlayerState) -> Unit,
    captionLongPressEnabled: Boolean,
    captionHintShown: Boolean,
    onHintShown: () -> Unit,
    player: MutableState<YouTubePlayer?>,
) {
    val context = LocalContext.current
    val listState: LazyListState = rememberLazyListState()
    // The player's second is turned into milliseconds for cue matching and the clock.
    val positionMs = (position.value * 1000).toLong()
    // Cues match on [startMs, endMs): with cues 0–2000 and 2000–4000 ms, position 2000 gives index
    // 1; gaps give -1, and overlaps take the first.
    val activeIndex = cues.indexOfFirst { positionMs >= it.startMs && positionMs < it.endMs }
    // The caption picked by long press, cleared when deselected or when the video changes.
    val selectedIndex = remember(videoId) { mutableStateOf<Int?>(null) }
    // The caption last reached by a tap seek, so repeated taps on it do not seek again; playing
    // clears it.
    val lastSeek = remember(videoId) { mutableStateOf<Int?>(null) }
    LaunchedEffect(playerState.value) {
        if (playerState.value == PlayerState.PLAYING) lastSeek.value = null
    }
    LaunchedEffect(activeIndex) {
        // No current caption, so the list is not moved.
        if (activeIndex < 0) return@LaunchedEffect
        // The list is laid out first (a restored position makes a caption current at once).
        snapshotFlow { listState.layoutInfo.totalItemsCount }.first { it > activeIndex }
        listState.animateScrollToItem(activeIndex)
    }
    // After 2 s the tip shows and onHintShown runs; if a key changes during the wait the effect is
    // cancelled and no tip shows.
    LaunchedEffect(captionLongPressEnabled, captionHintShown, cues.isEmpty()) {
        if (captionLongPressEnabled && !captionHintShown && cues.isNotEmpty()) {
            delay(2000)
            Toast.makeText(context, "Tip: Long-press any caption to pause and study it", Toast.LENGTH_LONG).show()
            onHintShown()
        }
    }
    Column(Modifier.fillMaxSize()) {
        // The player is only created once the start second is known, so it cues from the saved
        // position.
        if (startSeconds != null) {
            // The ready player is kept for seeks and pauses, and each reported second becomes the
            // shared position.
            YouTubePlayer(
                Modifier.fillMaxWidth().aspectRatio(16f / 9f), videoId, startSeconds, LocalLifecycleOwner.current,
                { ready -> player.value = ready }, { second -> position.value = second }, onStateChange, {},
            )
        } else {
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
            channelTitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            // For example 65 s into a 180 s video gives "1:05 / 3:00"; an unknown duration shows
            // the position alone.
            Text(
                clock(positionMs) + (durationMs?.let { " / " + clock(it) } ?: ""),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // A progress error offers a Retry that refreshes the progress; its Dismiss is a no-op.
            progress.error?.let { ErrorBanner(it, null, onRetryProgress, {}) }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The empty message is one item, and itemsIndexed then adds none.
            if (cues.isEmpty()) item { Text("No captions for this video.") }
            itemsIndexed(cues) { index, cue ->
                VideoCard(
                    cue, index == activeIndex, index == selectedIndex.value, captionLongPressEnabled,
                    {
                        // Taps only seek while paused or ended; during playback a tap does
                        // nothing.
                        val state = playerState.value
                        if (state == PlayerState.PAUSED || state == PlayerState.ENDED) {
                            // The player is null until ready, and then the seek is skipped.
                            if (lastSeek.value != index) player.value?.seekTo(cue.startMs / 1000f)
                            lastSeek.value = index
                        }
                    },
                    { text, stop ->
                        if (text.isNotBlank()) {
                            // A non-blank text means a new selection: playback is paused if needed
                            // and the player seeks to the caption unless it is already selected.
                            val state = playerState.value
                            if (state != PlayerState.PAUSED && state != PlayerState.ENDED) player.value?.pause()
                            if (selectedIndex.value != index) player.value?.seekTo(cue.startMs / 1000f)
                            // The tap-seek memory is reset so a later tap on any caption seeks
                            // again.
                            lastSeek.value = null
                            selectedIndex.value = index
                        } else if (selectedIndex.value == index) {
                            stop()
                            selectedIndex.value = null
                        }
                    },
                )
            }
        }
    }
}

/**
 * One caption: its time and text; the current one is marked "Now" and tinted, a studied one is
 * outlined in the primary colour.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VideoCard(
    cue: VideoSubtitleCueUi,
    isActive: Boolean,
    isSelected: Boolean,
    longPressEnabled: Boolean,
    onClick: () -> Unit,
    onLongPress: (String, () -> Unit) -> Unit,
) {
    // The current caption's tint wins over the selection tint when a caption is both.
    val colors = when {
        isActive -> CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        isSelected -> CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        else -> CardDefaults.cardColors()
    }
    // A long press sends an empty text when the card is already selected and its trimmed text
    // otherwise; with long press disabled onLongClick is null, so only taps act.
    Card(
        modifier = Modifier.fillMaxWidth().combinedClickable(
            onClick = onClick,
            onLongClick = if (longPressEnabled) ({ onLongPress(if (isSelected) "" else cue.text.trim(), {}) }) else null,
        ),
        colors = colors,
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                (if (isActive) "Now · " else "") + clock(cue.startMs),
                style = MaterialTheme.typography.labelSmall,
                color = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The current caption is also bolded, not only tinted.
            Text(cue.text, style = MaterialTheme.typography.bodyLarge, fontWeight = if (isActive) FontWeight.SemiBold else null)
        }
    }
}

/**
 * android-youtube-player's view, initialized by hand with the player's options: on ready it cues
 * [videoId] at [startSeconds]; the current second and the state go to the latest callbacks. Leaving
 * pauses and releases the player (PlayerDisposeEffect).
 */
@Composable
fun YouTubePlayer(
    modifier: Modifier,
    videoId: String,
    startSeconds: Float,
    lifecycleOwner: LifecycleOwner,
    onReady: (YouTubePlayer) -> Unit,
    onSecond: (Float) -> Unit,
    onState: (PlayerState) -> Unit,
    onDispose: () -> Unit,
) {
    val context = LocalContext.current
    // One player view per videoId; a new id creates a new view and a new effect.
    val view = remember(videoId) { YouTubePlayerView(context) }
    // The start is kept in state per video, so later startSeconds values for the same video are
    // not passed on.
    val start = remember(videoId) { mutableStateOf(startSeconds) }
    val playerState = remember(videoId) { mutableStateOf<YouTubePlayer?>(null) }
    val cuedFromStart = remember(videoId) { mutableStateOf(false) }
    // The holder stays the same but gets the latest lambda on each recomposition, so the effect,
    // registered once, always calls the current callbacks.
    val secondCallback = remember(videoId) { mutableStateOf(onSecond) }.apply { value = onSecond }
    val stateCallback = remember(videoId) { mutableStateOf(onState) }.apply { value = onState }
    // The options are built once; controls(1) shows the player's own controls.
    val options = remember { IFramePlayerOptions.Builder().controls(1).build() }
    // Keyed on the view and lifecycle owner; the returned function is run on this
    // DisposableEffectScope to register the player and give back its dispose result.
    DisposableEffect(view, lifecycleOwner) {
        VideoPlayerDisposableEffect(
            view, lifecycleOwner, options, onReady, start, videoId, playerState, cuedFromStart,
            secondCallback, stateCallback, onDispose,
        ).invoke(this)
    }
    // The factory returns the remembered view, so the same view stays in place across
    // recompositions.
    AndroidView(factory = { view }, modifier = modifier)
}
