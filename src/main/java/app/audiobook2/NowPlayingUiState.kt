/*
 * Describes what is playing; the defaults mean no audiobook and not playing.
 */
package app.audiobook2

data class NowPlayingUiState(
    val audiobookId: Long? = null,
    val title: String? = null,
    val isPlaying: Boolean = false,
)
