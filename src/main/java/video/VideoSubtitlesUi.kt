package video

import app.video.VideoSubtitleCueUi

/**
 * Parsed subtitles of one video in one language.
 */
data class VideoSubtitlesUi(
    val language: String,
    val cues: List<VideoSubtitleCueUi>,
)
