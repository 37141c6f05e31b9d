package com.welririo.language.journey.android.ui.library

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.Book
import app.book.FetchBooksContinuation
import app.book.LastRead
import com.welririo.language.journey.android.auth.BookApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The books library: the list from books_list.php, most recently read first, kept in the
 * SavedStateHandle so a recreated screen shows the last list before the next fetch ends.
 */
@HiltViewModel
class LibraryViewModel @Inject constructor(
    val api: BookApiService,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    internal val _books = MutableStateFlow<List<Book>>(savedStateHandle.get<ArrayList<Book>>(KEY_BOOKS) ?: emptyList())
    val books: StateFlow<List<Book>> = _books

    internal val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    fun fetchBooks() {
        // A fetch already running is not started twice.
        if (_loading.value) return
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            FetchBooksContinuation(this@LibraryViewModel).fetchBooks()
        }
    }

    /**
     * Most recently read first; books never read come last, newest added first among ties.
     */
    fun sortBooks(books: List<Book>): List<Book> =
        books.sortedWith(
            compareByDescending<Book> { parseTimestamp(it.lastRead?.timestamp) ?: Long.MIN_VALUE }
                .thenByDescending { parseTimestamp(it.addedAt) ?: Long.MIN_VALUE }
        )

    fun persistBooks(books: List<Book>) {
        savedStateHandle[KEY_BOOKS] = ArrayList(books)
    }

    /**
     * Records a reading position the reader reported back, so the list shows it without a refetch.
     */
    fun updateBookProgress(bookId: String, chapterIdx: Int?, paragraphIdx: Int?) {
        val now = Instant.now().toString()
        val updated = _books.value.map { book ->
            if (book.id == bookId) book.copy(lastRead = LastRead(chapterIdx, paragraphIdx, now)) else book
        }
        val sorted = sortBooks(updated)
        _books.value = sorted
        persistBooks(sorted)
    }

    /**
     * Epoch milliseconds of an ISO-8601 instant or offset time, or of a "yyyy-MM-dd HH:mm:ss"
     * time taken as UTC; null for blank or unreadable text.
     */
    fun parseTimestamp(value: String?): Long? {
        val text = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return runCatching { Instant.parse(text).toEpochMilli() }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
            ?: runCatching { LocalDateTime.parse(text, SQL_TIME).toInstant(ZoneOffset.UTC).toEpochMilli() }.getOrNull()
            ?: runCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli() }.getOrNull()
    }

    private companion object {
        const val KEY_BOOKS = "library_books"
        val SQL_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
