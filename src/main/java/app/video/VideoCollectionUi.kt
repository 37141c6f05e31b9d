package app.video

/**
 * One entry of the video index: a playlist summary ready for display. isSingle marks a playlist
 * of at most one video.
 */
data class VideoCollectionUi(
    val playlistId: String,
    val title: String,
    val description: String?,
    val thumbnailUrl: String?,
    val totalVideos: Int,
    val updatedAt: String?,
    val isSingle: Boolean,
)
