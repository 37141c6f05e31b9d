package screens

import app.book.Book

/**
 * Opens a book of the library in the reader (kind 1): at its last read chapter and paragraph, or
 * at the first chapter for a book never opened.
 */
class OpenReaderCallback(
    @JvmField val onOpenReader: (String, Int, Int?) -> Unit,
    @JvmField val kind: Int,
) : (Book) -> Unit {

    override fun invoke(book: Book) {
        val lastRead = book.lastRead
        onOpenReader(book.id, lastRead?.chapterIdx ?: 1, lastRead?.paragraphIdx)
    }
}
