package app.video

/**
 * Body of POST videos/progress.php: the position reached and whether the video was finished, under
 * the same keys as VideoProgressDto.
 */
data class VideoProgressRequest(
    val positionMs: Long,
    val completed: Boolean
)
