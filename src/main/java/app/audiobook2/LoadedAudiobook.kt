/*
 * Carries an audiobook's id, uri, title, optional author and duration, and last position.
 */
package app.audiobook2

data class LoadedAudiobook(
    val id: Long,
    val uri: String,
    val title: String,
    val author: String?,
    val durationMs: Long?,
    val lastPositionMs: Long,
    val lastChapterIndex: Int?,
)
