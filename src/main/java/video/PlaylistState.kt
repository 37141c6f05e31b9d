package video

/**
 * Load state of one playlist screen. A reload keeps the previous playlist visible; error holds
 * the last failure's message.
 */
data class PlaylistState(
    val isLoading: Boolean = false,
    val playlist: VideoPlaylistUi? = null,
    val error: String? = null,
)
