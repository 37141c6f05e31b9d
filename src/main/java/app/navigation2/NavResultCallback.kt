package app.navigation2

import androidx.navigation.NavController

/**
 * Opens a reading location in the reader from a book id, a chapter index and a third number whose
 * role depends on [kind]: the library (0) and the chapter reader (2) pass a paragraph index, the
 * notes screen (1) passes the note's comment id, which the reader opens as its commentId argument.
 * Each caller remembers its own instance. A reader already on top is replaced, so back returns to
 * the screen that opened it.
 */
class NavResultCallback(
    @JvmField val navController: NavController,
    @JvmField val kind: Int,
) : (String, Int, Int?) -> Unit {

    override fun invoke(bookId: String, chapterIndex: Int, extra: Int?) {
        val route = when (kind) {
            // A note opens its chapter at the start and points the reader at the comment.
            1 -> if (extra != null) "reader/$bookId/$chapterIndex/0?commentId=$extra" else "reader/$bookId/$chapterIndex/0"
            // An unknown paragraph opens the chapter at its start.
            else -> "reader/$bookId/$chapterIndex/${extra ?: 0}"
        }
        navController.navigate(route) { replaceReaderOptions(navController) }
    }
}
