package app.playback

import android.media.MediaPlayer

/**
 * Listener attached to [android.media.MediaPlayer] when preparing audio for
 * playback. It updates the player states and starts the player.
 *
 * @param volume Value passed with [url] to the player before it starts.
 * @param playing State set to true once the player is prepared.
 * @param loading State set to false once the player is prepared.
 * @param ready After preparation completes it becomes true.
 * @param url Audio URL being prepared.
 */
class AudioPreparedListener(
    val volume: Float,
    val playing: androidx.compose.runtime.MutableState<Boolean>,
    val loading: androidx.compose.runtime.MutableState<Boolean>,
    val ready: androidx.compose.runtime.MutableState<Boolean>,
    val url: String
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(media: MediaPlayer?)
        {
            // All three states change before the player starts.
            updatePlaying(playing, true)
            updateLoading(loading, false)
            ready.value = true
            // A null player throws here, after the states were already changed. This call runs
            // before start(), so its settings apply from the start of playback.
            applyPlaybackSpeed(url, media!!, volume)
            media.start()
        }
}
