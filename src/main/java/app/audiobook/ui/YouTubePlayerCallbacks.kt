package app.audiobook.ui

import state.StateHolder
import youtube.listener.PlayerListenerAdapter
import youtube.player.PlaybackQuality
import youtube.player.ScopeHandler
import youtube.view.HandlerList

class YouTubePlayerCallbacks(
    val onPlaybackRateChanged: (ScopeHandler) -> Unit,
    val currentTime: StateHolder<Float>,
    val videoId: String,
    val playerState: StateHolder<ScopeHandler?>,
    val isEnded: StateHolder<Boolean>,
    val onPlaybackRateCallback: StateHolder<(Float) -> Unit>,
    val onStateCallback: StateHolder<(PlaybackQuality) -> Unit>
) : PlayerListenerAdapter() {

    /**
     * Each reported second goes to the callback currently held in onPlaybackRateCallback.
     */
    override fun onCurrentSecond(youTubePlayer: ScopeHandler, second: Float) {
        onPlaybackRateCallback.value(second)
    }

    override fun onReady(player: ScopeHandler) {
        playerState.value = player
        onPlaybackRateChanged(player)
        val startAt = currentTime.value
        // isEnded is true only when there is no positive start time, and a negative start is cued
        // at 0. A player that is not a HandlerList makes the cast throw.
        isEnded.value = (startAt <= 0f)
        if (startAt > 0f) {
            (player as HandlerList).cueVideo(videoId, startAt)
        } else {
            (player as HandlerList).cueVideo(videoId, 0f)
        }
    }

    override fun onPlaybackQualityChange(youTubePlayer: ScopeHandler, quality: PlaybackQuality) {
        onStateCallback.value(quality)
    }
}
