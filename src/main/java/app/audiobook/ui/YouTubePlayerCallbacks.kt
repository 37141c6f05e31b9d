/*
 * A YouTube player listener that bridges player events into Compose state. Progress and state
 * events are forwarded to lambdas held in state holders, so each event calls whichever lambda is
 * current. On ready, it stores the player, calls a callback, and cues the video at the saved time.
 */
package app.audiobook.ui

import androidx.compose.runtime.MutableState as StateHolder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as PlayerListenerAdapter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState as PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ScopeHandler

class YouTubePlayerCallbacks(
    val onPlaybackRateChanged: (ScopeHandler) -> Unit,
    val currentTime: StateHolder<Float>,
    val videoId: String,
    val playerState: StateHolder<ScopeHandler?>,
    val isEnded: StateHolder<Boolean>,
    val onPlaybackRateCallback: StateHolder<(Float) -> Unit>,
    val onStateCallback: StateHolder<(PlaybackQuality) -> Unit>
) : PlayerListenerAdapter() {

    override fun onCurrentSecond(youTubePlayer: ScopeHandler, second: Float) {
        // The lambda is read from the holder at each tick, so replacing it takes effect on the
        // next second.
        onPlaybackRateCallback.value(second)
    }

    override fun onReady(player: ScopeHandler) {
        playerState.value = player
        onPlaybackRateChanged(player)
        val startAt = currentTime.value
        // A start time of zero or less marks playback as ended.
        isEnded.value = (startAt <= 0f)
        // Non-positive start times cue from 0f, so -3f cues at 0f; positive ones cue at the saved
        // time.
        if (startAt > 0f) {
            player.cueVideo(videoId, startAt)
        } else {
            player.cueVideo(videoId, 0f)
        }
    }

    override fun onStateChange(youTubePlayer: ScopeHandler, quality: PlaybackQuality) {
        onStateCallback.value(quality)
    }
}
