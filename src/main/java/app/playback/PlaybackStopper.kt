/*
 * Adapts releasePlayer into a no-argument function reference bound to one player and its state
 * holders, so callers can stop playback without passing anything.
 */
package app.playback

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference that stops playback.
 */
class PlaybackStopper(
    val player: MediaPlayer,
    val controllerState: MutableState<AudioFocusController?>,
    val readyState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>
) : FunctionReferenceImpl(0, kotlin.jvm.internal.Intrinsics.Kotlin::class.java, "stopPlaybackInternal", "rememberAudioPlaybackController\$stopPlaybackInternal(Landroid/media/MediaPlayer;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0), Function0<Any?> {
    /**
     * Arguments are forwarded in releasePlayer's order, which puts isPlaying before loadingState,
     * unlike the constructor.
     */
    override fun invoke() {
        releasePlayer(
            player,
            controllerState,
            readyState,
            isPlaying,
            loadingState
        )
    }
}
