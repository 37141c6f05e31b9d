package video

/**
 * A playlist ready for display; videos are sorted by their position.
 */
data class VideoPlaylistUi(
    val playlistId: String,
    val title: String,
    val description: String?,
    val defaultSubtitleLanguage: String?,
    val videos: List<VideoItemUi>,
)
