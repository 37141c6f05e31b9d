package app.playback

/**
 * Controles de reproducción de audio.
 *
 * @property enabled Indica si se permite alternar la reproducción.
 * @property onPlay Función para iniciar la reproducción.
 * @property onPause Función para pausar la reproducción.
 * @property playing Estado indicando si hay audio reproduciéndose.
 * @property loading Estado indicando si el audio está cargándose.
 */
class PlaybackControls(
    val enabled: Boolean,
    val onPlay: () -> Unit,
    val onPause: () -> Unit,
    playingState: androidx.compose.runtime.MutableState<Boolean>,
    loadingState: androidx.compose.runtime.MutableState<Boolean>
) {
    val playing: androidx.compose.runtime.State<Boolean> = playingState
    val loading: androidx.compose.runtime.State<Boolean> = loadingState

    /** Indica si hay audio reproduciéndose. */
    fun isPlaying(): Boolean {
        return this.playing.value
    }

    /** Pausa si hay audio reproduciéndose y, si no, inicia la reproducción. */
    fun togglePlayback() {
        // When disabled, neither callback runs, so toggling does nothing.
        if (!this.enabled) {
            return
        }
        // The choice reads playing at call time. If onPause or onPlay does not update it, repeated
        // toggles repeat the same callback.
        if (isPlaying()) {
            this.onPause.invoke()
        } else {
            this.onPlay.invoke()
        }
    }
}
