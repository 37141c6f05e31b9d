/*
 * Serializable reading position for a book, where chapter and paragraph may be null.
 */
package reader.progress

import java.io.Serializable

data class BookProgress(
    val bookId: String,
    val chapterIdx: Int?,
    val paragraphIdx: Int?
) : Serializable {
    override fun toString(): String =
        "BookProgressResult(bookId=$bookId, chapterIdx=$chapterIdx, paragraphIdx=$paragraphIdx)"
}
