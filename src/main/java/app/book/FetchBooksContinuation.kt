/*
 * Loads the library's books off the main thread and publishes them through the view model. The API
 * call runs on Dispatchers.IO, then the DTOs are mapped to Book, sorted by the view model, stored
 * in _books and persisted, in that order. A failed response or a thrown exception is written to
 * _error instead, and _loading is set to false on every exit path.
 */
package app.book

import android.util.Log
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchBooksContinuation(
    private val viewModel: LibraryViewModel
) {

    suspend fun fetchBooks() {
        Log.d("LibraryViewModel", "fetchBooks: started")
        try {
            // withContext suspends this coroutine until getBooks returns on the IO pool, then
            // resumes on the caller's context for the state writes below.
            val response = withContext(Dispatchers.IO) {
                viewModel.api.getBooks()
            }
            if (response.isSuccessful()) {
                // A successful response with no body counts as an empty library, so _books becomes
                // an empty list.
                val bookDtoList = response.body() ?: emptyList()
                Log.d("LibraryViewModel", "fetchBooks: response successful, size=" + bookDtoList.size)
                val bookList = ArrayList<Book>(bookDtoList.size)
                for (bookDto in bookDtoList) {
                    val lastRead = bookDto.last_read
                    // The nested last_read DTO is copied field by field into LastRead, and a null
                    // last_read gives a book with no lastRead.
                    val item = Book(
                        bookDto.id,
                        bookDto.title,
                        bookDto.author,
                        bookDto.cover_url,
                        bookDto.language,
                        bookDto.chapter_count,
                        bookDto.added_at,
                        bookDto.level_cefr,
                        bookDto.level_score,
                        bookDto.level_confidence,
                        if (lastRead != null) LastRead(
                            lastRead.chapterIdx,
                            lastRead.paragraphIdx,
                            lastRead.timestamp
                        ) else null
                    )
                    bookList.add(
                        item
                    )
                }
                // Sorting comes before publishing and persisting, so observers and the stored copy
                // get the same order.
                val books = viewModel.sortBooks(bookList)
                viewModel._books.value = books
                viewModel.persistBooks(books)
            } else {
                // Only the status code is reported; for example, a 404 reply sets "Failed to load
                // books: 404".
                val errorMsg = "Failed to load books: " + response.code()
                viewModel._error.value = errorMsg
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still ends as cancelled, and the finally
            // block resets _loading in that case too.
            if (e is CancellationException) throw e
            Log.e("LibraryViewModel", "Exception: " + e.message, e)
            // e.message may be null, and then _error is set to null.
            viewModel._error.value = e.message
        } finally {
            viewModel._loading.value = false
        }
    }
}
