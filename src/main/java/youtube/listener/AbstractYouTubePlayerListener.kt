package youtube.listener

import td.a_2
import td.b_2

/** Player callbacks with empty default bodies; subclasses override the ones they need. */
abstract class AbstractYouTubePlayerListener {
    open fun onReady(youTubePlayer: b_2) {}

    open fun onError(youTubePlayer: b_2, error: Int) {}

    open fun onPlaybackQualityChange(youTubePlayer: b_2, playbackQuality: a_2) {}

    open fun onVideoId(youTubePlayer: b_2, videoId: String) {}

    /**
     * second is a Float, so the reported position can include fractions of a second.
     */
    open fun onCurrentSecond(youTubePlayer: b_2, second: Float) {}
}
