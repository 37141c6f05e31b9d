package components

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Plays [audioUrl] once per tap and stops it on the next tap; the player is released when the
 * button leaves the composition. The fuller button of app/playback/AudioPlayer.kt (audio focus,
 * media cache, speed) is not in the build yet.
 */
@Composable
fun AudioPlayButton(
    audioUrl: String,
    modifier: Modifier,
    contentDescriptionPlay: String,
    contentDescriptionStop: String,
    logTag: String
) {
    val player = remember(audioUrl) { mutableStateOf<MediaPlayer?>(null) }
    val playing = remember(audioUrl) { mutableStateOf(false) }
    fun stop() {
        player.value?.release()
        player.value = null
        playing.value = false
    }
    DisposableEffect(audioUrl) { onDispose { stop() } }
    IconButton(
        onClick = {
            if (playing.value) {
                stop()
            } else {
                runCatching {
                    val mediaPlayer = MediaPlayer()
                    mediaPlayer.setAudioAttributes(
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                    )
                    mediaPlayer.setDataSource(audioUrl)
                    mediaPlayer.setOnPreparedListener { it.start() }
                    mediaPlayer.setOnCompletionListener { stop() }
                    mediaPlayer.setOnErrorListener { _, what, extra ->
                        Log.w(logTag, "Playback failed ($what, $extra) for $audioUrl")
                        stop()
                        true
                    }
                    mediaPlayer.prepareAsync()
                    player.value = mediaPlayer
                    playing.value = true
                }.onFailure { Log.w(logTag, "Unable to play $audioUrl", it) }
            }
        },
        modifier = modifier
    ) {
        if (playing.value) {
            Icon(Icons.Filled.Stop, contentDescription = contentDescriptionStop)
        } else {
            Icon(Icons.Filled.PlayArrow, contentDescription = contentDescriptionPlay)
        }
    }
}
