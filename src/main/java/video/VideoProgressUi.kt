package video

/**
 * Watch progress of one video. The defaults stand for "nothing known yet": not loading, at 0 ms,
 * not completed, no server timestamp.
 */
data class VideoProgressUi(
    val isLoading: Boolean = false,
    val positionMs: Long = 0L,
    val completed: Boolean = false,
    val error: String? = null,
    val updatedAt: String? = null,
)
