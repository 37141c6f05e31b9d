/*
 * A UiState with a book's metadata, optional cover bytes and its chapter list.
 */
package app.audiobook2

data class Ready(
    val title: String,
    val author: String?,
    val durationMs: Long?,
    val coverArt: ByteArray?,
    val chapters: ArrayList<ChapterUi>,
) : UiState
