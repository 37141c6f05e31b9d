/*
 * Holds one chapter's index, title, and its start and end positions.
 */
package app.audiobook2

data class ChapterUi(
    val index: Int,
    val title: String,
    val startMs: Long,
    val endMs: Long,
)
