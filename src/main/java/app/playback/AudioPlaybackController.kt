package app.playback

import androidx.compose.runtime.MutableState

/**
 * What rememberAudioPlayer hands a play button: whether there is anything to play, the toggle
 * and stop actions, and the playing and loading flags.
 */
class AudioPlaybackController(
    val isAvailable: Boolean,
    val togglePlayback: () -> Unit,
    val stop: () -> Unit,
    val isPlaying: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
)

/** Told of each audio focus loss that AudioFocusListener passes on. */
fun interface AudioFocusCallback {
    fun invoke(focusChange: Int)
}
