/*
 * Gives one chapter's index, optional title, and its start and end times.
 */
package app.audiobook

data class ChapterMetadata(
    val chapterIndex: Int,
    val title: String?,
    val startMs: Long,
    val endMs: Long
)
