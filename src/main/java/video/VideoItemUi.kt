package video

import app.video.VideoSubtitleManifestUi

/**
 * One video of a playlist, with its subtitle manifests keyed by language key.
 */
data class VideoItemUi(
    val videoId: String,
    val title: String,
    val description: String?,
    val channelTitle: String?,
    val durationMs: Long?,
    val position: Int?,
    val thumbnailUrl: String?,
    val subtitles: Map<String, VideoSubtitleManifestUi>,
)
