/*
 * Shows an audiobook's detail and player screen in Jetpack Compose and turns user actions into
 * commands for a playback service. AudiobookDetailScreen collects the view model's UI and playback
 * state, and StateContent picks a loading spinner, a not-found message or AudiobookContent.
 * AudiobookContent derives progress, buffered progress and time labels from playback state, then
 * lays out the cover, chapter selector, seek bar and transport controls. Transport and chapter
 * taps become intents with action strings, sent to AudiobookPlaybackService after the view model
 * prepares the player, while seeks go straight to the view model. The file also holds helpers that
 * build an Application-taking view model by reflection, throw argument errors, and read a PCR
 * timestamp from a transport stream packet.
 */
package app.reader

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welririo.language.journey.android.service.AudiobookPlaybackService
import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel
import app.audiobook.PlaybackState
import app.audiobook2.AudiobookReady
import app.audiobook2.BufferingIndicator
import app.audiobook2.ChapterUi
import app.audiobook2.LoadingState
import app.audiobook2.NotFoundState
import app.audiobook2.UiState

/**
 * Sentinel that readPcrTimestamp returns whenever a packet yields no PCR, so callers compare
 * against it rather than against a real clock value.
 */
private const val TIME_UNSET = -9223372036854775807L

@Composable
fun AudiobookDetailScreen(
    contentPadding: PaddingValues,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val viewModel: AudiobookDetailViewModel = hiltViewModel()
    // Both flows are collected as Compose state, so each new emission from the view model
    // recomposes everything below with the fresh values.
    val uiState by viewModel.uiState.collectAsState()
    val playback by viewModel.playbackState.collectAsState()

    // Keyed on context, so every callback below reuses this same Intent object and only sets its
    // action, plus the INDEX extra for chapter jumps, before sending it.
    val service = remember(context) {
        Intent(context, AudiobookPlaybackService::class.java)
    }
    // The service acts on the player, so the view model first loads this book into it (when
    // another book or none is loaded).
    val start: (Intent) -> Unit = { viewModel.ensurePrepared(); context.startService(it) }

    StateContent(
        uiState = uiState,
        playbackState = playback,
        onPlayPause = {
            start(service.apply {
                // The action is chosen from isPlaying as of the latest recomposition, so a tap
                // sends pause while playing and play otherwise.
                action = if (playback.isPlaying) "ACTION_PAUSE" else "ACTION_PLAY"
            })
        },
        onSeek = viewModel::onSeek,
        onChapterSelect = { index ->
            start(service.apply {
                // The INDEX value is the chapter's own index field, which ChapterSelectorRow
                // passes from ChapterUi.index rather than from the chapter's position in the list.
                action = "ACTION_CHAPTER"
                putExtra("INDEX", index)
            })
        },
        onPreviousChapter = {
            start(service.apply { action = "ACTION_PREVIOUS" })
        },
        onNextChapter = {
            start(service.apply { action = "ACTION_NEXT" })
        },
        onRewind = {
            start(service.apply { action = "ACTION_REWIND" })
        },
        onForward = {
            start(service.apply { action = "ACTION_FORWARD" })
        },
        selectedChapter = playback.currentChapterIndex,
        contentPadding = contentPadding
    )
}

/**
 * Dispatches on the UI state and forwards every callback unchanged; only AudiobookReady gets the
 * player content, while the other two states just honor the padding.
 */
@Composable
fun StateContent(
    uiState: UiState,
    playbackState: PlaybackState,
    onPlayPause: () -> Unit,
    onSeek: (Float) -> Unit,
    onChapterSelect: (Int) -> Unit,
    onPreviousChapter: () -> Unit,
    onNextChapter: () -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit,
    selectedChapter: Int?,
    contentPadding: PaddingValues
) {
    when (uiState) {
        LoadingState -> CircularProgressIndicator(
            modifier = Modifier.padding(contentPadding)
        )
        NotFoundState -> Text(
            text = "Audiobook not found",
            modifier = Modifier
                .padding(contentPadding)
                .padding(24.dp),
            style = MaterialTheme.typography.bodyLarge
        )
        is AudiobookReady -> AudiobookContent(
            audiobook = uiState,
            playbackState = playbackState,
            onPlayPause = onPlayPause,
            onSeek = onSeek,
            onChapterSelect = onChapterSelect,
            onPreviousChapter = onPreviousChapter,
            onNextChapter = onNextChapter,
            onRewind = onRewind,
            onForward = onForward,
            selectedChapter = selectedChapter,
            contentPadding = contentPadding
        )
    }
}

/**
 * Lays out title, cover, chapter selector, seek bar, time labels, buffering slot and controls in
 * one centered column with 24dp gaps.
 */
@Composable
fun AudiobookContent(
    audiobook: AudiobookReady,
    playbackState: PlaybackState,
    onPlayPause: () -> Unit,
    onSeek: (Float) -> Unit,
    onChapterSelect: (Int) -> Unit,
    onPreviousChapter: () -> Unit,
    onNextChapter: () -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit,
    selectedChapter: Int?,
    contentPadding: PaddingValues
) {
    val coverArt = audiobook.coverArt
    val title = audiobook.title
    // Keyed on the byte array, so the cover is decoded once per new array rather than on every
    // recomposition; BitmapFactory returns null for bytes it cannot decode, which leads to the
    // placeholder box.
    val coverBitmap = remember(coverArt) {
        audiobook.coverArt?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
    }
    val chapters = audiobook.chapters

    // The player's duration wins, then the book's stored duration, then 0; a zero duration
    // disables seeking and makes both fractions 0.
    val durationMs = playbackState.durationMs ?: audiobook.durationMs ?: 0L
    // Clamping keeps the label and fraction inside the track, e.g. a 700,000 ms position on a
    // 600,000 ms book shows as 600,000 ms.
    val currentPosition = playbackState.positionMs.coerceIn(0L, durationMs)
    // Fraction of the book played, e.g. 150,000 ms of 600,000 ms gives 0.25; the guard avoids
    // dividing by zero.
    val progress = if (durationMs > 0) currentPosition.toFloat() / durationMs else 0f
    // Same clamp and division as progress, applied to how far the player has buffered ahead.
    val bufferedProgress =
        playbackState.bufferedPositionMs.coerceIn(0L, durationMs).let {
            if (durationMs > 0) it.toFloat() / durationMs else 0f
        }
    // 2 is the player's buffering state
    val isBuffering = playbackState.playbackState == 2

    // Chapter selected by index, falling back to the first chapter's title
    val currentChapter = selectedChapter
        ?.let { idx -> chapters.firstOrNull { it.index == idx } }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium
        )
        // Copied into a local val so the null check smart-casts for the Image call.
        val bitmap = coverBitmap
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop
            )
        } else {
            // Placeholder shown when there is no cover or it failed to decode; it keeps the same
            // square shape so the layout does not jump.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.Headphones,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(
                        alpha = 0.7f
                    )
                )
            }
        }
        // Chapter selector row (previous, dropdown, next)
        ChapterSelectorRow(
            title = currentChapter?.title ?: chapters.firstOrNull()?.title ?: "Select chapter",
            chapters = chapters,
            onChapterSelect = onChapterSelect,
            onPreviousChapter = onPreviousChapter,
            onNextChapter = onNextChapter
        )
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Seeking is enabled only once a positive duration is known, since the slider's 0 to 1
            // value is meaningless without one.
            ProgressBar(
                progress = progress,
                bufferedProgress = bufferedProgress,
                onSeek = onSeek,
                enabled = durationMs > 0
            )
            // Both labels use formatTime, so the clamped position and the total share one format.
            TimeRow(
                currentTime = formatTime(currentPosition),
                totalTime = formatTime(durationMs)
            )
        }
        // Buffering indicator
        Box(modifier = Modifier.height(20.dp)) {
            // The fixed 20dp Box reserves room, so showing or hiding the indicator does not shift
            // the controls below.
            androidx.compose.animation.AnimatedVisibility(visible = isBuffering) {
                BufferingIndicator(this)
            }
        }
        // The button label is driven by isPlaying, the same flag the screen uses to choose play or
        // pause.
        PlaybackControls(playbackState.isPlaying, onPlayPause, onRewind, onForward)
    }
}

/**
 * Converts milliseconds to h:mm:ss when at least an hour, else mm:ss, e.g. 3,725,000 ms gives 3725
 * s, h=1, m=2, s=5, "1:02:05", and 65,000 ms gives "01:05".
 */
fun formatTime(ms: Long): String {
    // Sub-second remainders are dropped and negative input becomes 0, so -500 ms formats as
    // "00:00".
    var total = (ms / 1000).coerceAtLeast(0L).toInt()
    val h = total / 3600
    total %= 3600
    val m = total / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s)
    else "%02d:%02d".format(m, s)
}

/**
 * Draws a thin custom track (background, buffered, played) with a thumb-only Slider on top, and
 * reports a seek only when a drag ends.
 */
@Composable
fun ProgressBar(progress: Float, bufferedProgress: Float, onSeek: (Float) -> Unit, enabled: Boolean) {
    // Local slider value, so the thumb follows the finger during a drag instead of snapping back
    // to the player's position.
    var sliderValue by remember { mutableStateOf(progress.coerceIn(0f, 1f)) }
    var isDragging by remember { mutableStateOf(false) }
    // Re-syncs the thumb to the player whenever progress changes, but not mid-drag; once the drag
    // ends, the next progress change takes over again.
    LaunchedEffect(progress) {
        if (!isDragging) {
            sliderValue = progress.coerceIn(0f, 1f)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f))
    ) {
        // Buffered layer sits under the played layer, so only the part buffered beyond the thumb
        // stays visible in the lighter shade.
        if (bufferedProgress > 0f) {
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(bufferedProgress.coerceIn(0f, 1f))
                    .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.18f))
            )
        }
        // Played width follows sliderValue, not progress, so the fill tracks the thumb while
        // dragging, e.g. 0.25 fills a quarter of the bar.
        if (sliderValue > 0f) {
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(sliderValue)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.7f))
            )
        }
        // Tracks are drawn by the boxes above, so the slider only shows its thumb
        Slider(
            value = sliderValue,
            onValueChange = {
                isDragging = true
                sliderValue = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp),
            enabled = enabled,
            valueRange = 0f..1f,
            onValueChangeFinished = {
                isDragging = false
                onSeek(sliderValue)
            },
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colorScheme.primary,
                activeTrackColor = Color.Transparent,
                activeTickColor = Color.Transparent,
                inactiveTrackColor = Color.Transparent,
                inactiveTickColor = Color.Transparent
            )
        )
    }
}


/**
 * Puts the elapsed time at the start and the total at the end, with a weighted spacer between
 * them.
 */
@Composable
fun TimeRow(currentTime: String, totalTime: String) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(currentTime, style = MaterialTheme.typography.labelSmall)

        Spacer(Modifier.weight(1f))

        Text(totalTime, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Previous and next buttons around a dropdown that lists every chapter; the menuAnchor text opens
 * and closes it through onExpandedChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChapterSelectorRow(
    title: String,
    chapters: ArrayList<ChapterUi>,
    onChapterSelect: (Int) -> Unit,
    onPreviousChapter: () -> Unit,
    onNextChapter: () -> Unit
) {
    // Menu open state is local to this row, so it resets when the row leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Log.d(
        "AudiobookDetailUI",
        "ChapterSelectorRow: chapters.size=${chapters.size}, expanded=$expanded"
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both skip buttons are enabled only with more than one chapter, since an empty or
        // single-chapter list has nowhere to move.
        IconButton(
            onClick = onPreviousChapter,
            enabled = chapters.size > 1
        ) {
            Icon(Icons.Filled.SkipPrevious, contentDescription = "Previous chapter")
        }

        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Each item sends its chapter's index field and closes the menu; the row title
                // changes only after playback reports the new chapter.
                chapters.forEach { chapter ->
                    DropdownMenuItem(
                        text = { Text(chapter.title) },
                        onClick = {
                            onChapterSelect(chapter.index)
                            expanded = false
                        }
                    )
                }
            }
        }

        IconButton(
            onClick = onNextChapter,
            enabled = chapters.size > 1
        ) {
            Icon(Icons.Filled.SkipNext, contentDescription = "Next chapter")
        }
    }
}
/**
 * The text doubles as the icon's content description, so screen readers hear it for the icon as
 * well as for the label.
 */
@Composable
fun InfoRow(icon: ImageVector, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = text)
        Text(text)
    }
}
/**
 * Spaces rewind, play/pause and forward evenly across the full width.
 */
@Composable
fun PlaybackControls(
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onRewind) {
            Icon(Icons.Filled.FastRewind, contentDescription = "Rewind")
        }
        // The minimum width keeps the button at least 136dp whether it says Play or Pause.
        Button(
            onClick = onPlayPause,
            modifier = Modifier.widthIn(min = 136.dp)
        ) { Text(if (isPlaying) "Pause" else "Play") }
        IconButton(onClick = onForward) {
            Icon(Icons.Filled.FastForward, contentDescription = "Forward")
        }
    }
}

/**
 * Finds the Application behind any context and passes it to the class's public one-argument
 * Application constructor via reflection.
 */
fun createApplicationViewModel(context: Context, modelClass: Class<*>): Any {
    val applicationContext = context.applicationContext
    val application = if (applicationContext is Application) {
        applicationContext
    } else {
        // Walks the ContextWrapper chain through baseContext until an Application appears,
        // throwing as soon as a context is not a wrapper.
        var ctx: Context = applicationContext
        do {
            if (ctx !is ContextWrapper) {
                throw IllegalStateException("Could not find an Application in the given context: $applicationContext")
            }
            ctx = ctx.baseContext
        } while (ctx !is Application)
        ctx as Application
    }

    // Java reflection throws NoSuchMethodException when no public constructor takes exactly an
    // Application, and any exception from the constructor comes back wrapped.
    return modelClass.getConstructor(Application::class.java).newInstance(application)
}

/**
 * Always throws, so a call never returns normally even though the declared return type is Unit.
 */
fun fail(message: String) {
    throw IllegalArgumentException(message)
}

/**
 * Reads the transport stream packet starting at [pos] and returns its 33-bit PCR base
 * when the packet belongs to [pid] and carries a PCR; otherwise returns TIME_UNSET.
 */
fun readPcrTimestamp(payloadByteBuffer: androidx.media3.common.util.ParsableByteArray, pos: Int, pid: Int): Long {
    // Position is set explicitly, so the reads below start at the packet's first byte whatever the
    // buffer held before.
    payloadByteBuffer.setPosition(pos)
    // Needs at least the 4 header bytes plus the adaptation field length byte before reading
    // anything.
    if (payloadByteBuffer.bytesLeft() < 5) return TIME_UNSET

    // The 4-byte big-endian header holds the sync byte, flags and PID, and the adaptation control
    // bits checked by the masks below.
    val value = payloadByteBuffer.readInt()
    // Transport error indicator
    if ((value and 0x800000) != 0) return TIME_UNSET
    // Packet identifier
    if ((value and 0x1fff00) shr 8 != pid) return TIME_UNSET
    // Adaptation field present, long enough, with the PCR flag set
    if ((value and 0x20) != 0 && payloadByteBuffer.readUnsignedByte() >= 7 && payloadByteBuffer.bytesLeft() >= 7 &&
        (payloadByteBuffer.readUnsignedByte() and 0x10) == 16
    ) {
        // The first 6 bytes after the flags byte hold the PCR; only the top 33 bits, the base, are
        // combined below.
        val pcrBytes = ByteArray(6)
        payloadByteBuffer.readBytes(pcrBytes, 0, pcrBytes.size)
        // Shifts the bytes into a 33-bit value, e.g. bytes 00 00 00 01 80 give (1 shl 1) or (0x80
        // shr 7) = 3; the low 7 bits of byte 4 and byte 5 are ignored.
        return ((pcrBytes[0].toLong() and 0xFF) shl 25) or
                ((pcrBytes[1].toLong() and 0xFF) shl 17) or
                ((pcrBytes[2].toLong() and 0xFF) shl 9) or
                ((pcrBytes[3].toLong() and 0xFF) shl 1) or
                ((pcrBytes[4].toLong() and 0xFF) shr 7)
    }
    // Reached for packets with no adaptation field, one shorter than 7 bytes, fewer than 7 bytes
    // left, or no PCR flag.
    return TIME_UNSET
}
