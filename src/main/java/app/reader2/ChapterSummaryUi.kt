/*
 * One chapter entry in a book's chapter list, as the reader shows it.
 */
package app.reader2

data class ChapterSummaryUi(
    val chapterIndex: Int,
    val title: String,
    val headingLevel: Int?,
    val tocPath: List<String>
)
