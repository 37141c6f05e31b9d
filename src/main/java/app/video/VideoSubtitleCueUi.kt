/*
 * Holds one subtitle cue's time span, text and token list.
 */
package app.video

data class VideoSubtitleCueUi(
    val startMs: Long,
    val endMs: Long,
    val text: String,
    val tokens: List<VideoSubtitleTokenUi>
)
