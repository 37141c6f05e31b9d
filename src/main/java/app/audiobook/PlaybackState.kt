/*
 * Snapshot of the player's progress; each field has a default, so PlaybackState() needs no
 * arguments.
 */
package app.audiobook

data class PlaybackState(
    val isPlaying: Boolean = false,
    val durationMs: Long? = null,
    val positionMs: Long = 0,
    val bufferedPositionMs: Long = 0,
    val playbackState: Int = 1,
    val currentChapterIndex: Int? = null
)
