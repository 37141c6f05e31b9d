package app.reader2

/**
 * Reading progress state for a book.
 */
data class ProgressState(
    val loading: Boolean = false,
    val error: String? = null,
    val bookId: String? = null,
    val chapter: Int? = null,
    val paragraphIdx: Int? = null
)
