package app.book

import java.io.Serializable

/**
 * Where the reader last stopped in a book, and when (the server's timestamp text).
 */
data class LastRead(
    val chapterIdx: Int?,
    val paragraphIdx: Int?,
    val timestamp: String?,
) : Serializable
