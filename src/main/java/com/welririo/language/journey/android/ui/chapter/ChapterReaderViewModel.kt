/*
 * Keeps a reader screen's state in one flow: the book's title, language, level, chapter list and
 * table of contents, plus the chapter being read. loadChapter checks its arguments, cancels any
 * load still running, then awaits ensureBookDetail before requesting the chapter, so book fields
 * are set before the chapter arrives. currentBookId and bookDetail act as a cache, so later
 * chapters of the same book skip the detail request. Every failure ends as an error string in the
 * state, never as a thrown exception.
 */
package com.welririo.language.journey.android.ui.chapter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welririo.language.journey.android.auth.BookApiService
import com.welririo.language.journey.android.auth.BookDetailDto
import com.welririo.language.journey.android.auth.ChapterApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.reader2.ChapterReaderState
import app.reader2.ChapterSummaryUi
import app.reader2.toChapterUi
import app.toc.TocNodeMapper

@HiltViewModel
class ChapterReaderViewModel @Inject constructor(
    internal val chapterApiService: ChapterApiService,
    private val bookApiService: BookApiService,
) : ViewModel() {

    /**
     * Written only by this class; the UI reads it through state.
     */
    internal val _state = MutableStateFlow(ChapterReaderState())
    val state: StateFlow<ChapterReaderState> = _state

    /**
     * Set only after a successful detail response; together with bookDetail it decides whether
     * ensureBookDetail can skip the request.
     */
    private var currentBookId: String? = null
    var bookDetail: BookDetailDto? = null
        private set

    /**
     * Holds the latest launch so a new loadChapter can cancel the previous one before starting.
     */
    private var loadJob: Job? = null

    fun loadChapter(bookId: String, chapterIndex: Int) {
        // Chapter indices start at 1, so 0 or a negative index, or a blank book id, is rejected
        // without any request and clears loading.
        if (bookId.isBlank() || chapterIndex < 1) {
            _state.update {
                it.copy(loading = false, error = "Invalid chapter request")
            }
            return
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // If the detail call throws, the chapter is never requested and onFailure reports the
            // message; a cancelled load's CancellationException is rethrown there, so it leaves no
            // error. A non-successful detail response does not throw, so the chapter is still
            // fetched.
            runCatching { ensureBookDetail(bookId); chapterApiService.getChapter(bookId, chapterIndex) }
                .onSuccess { response ->
                    if (response.isSuccessful) {
                        // The error is cleared only when the detail cache holds this book;
                        // otherwise the detail failure message is kept. A successful response with
                        // a null body leaves chapter null with no error.
                        _state.update {
                            it.copy(
                                loading = false,
                                chapter = response.body()?.toChapterUi(bookId),
                                error = if (currentBookId == bookId) null else it.error,
                            )
                        }
                    } else {
                        _state.update {
                            it.copy(
                                loading = false,
                                chapter = null,
                                error = "Failed to load chapter",
                            )
                        }
                    }
                }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    // A throwable with no message sets error to null while clearing the chapter.
                    _state.update {
                        it.copy(loading = false, chapter = null, error = throwable.message)
                    }
                }
        }
    }

    /**
     * Returns at once when this book's detail is already cached; otherwise it fetches on the IO
     * dispatcher and fills the book fields of the state.
     */
    suspend fun ensureBookDetail(bookId: String) {
        if (bookId == currentBookId && bookDetail != null) return
        val response = withContext(Dispatchers.IO) {
            bookApiService.getBookDetail(bookId)
        }
        if (response.isSuccessful) {
            // The cache changes only on success, so a failed fetch is tried again on the next
            // call.
            currentBookId = bookId
            bookDetail = response.body()
            val toc = bookDetail?.toc?.map { TocNodeMapper.map(it) } ?: emptyList()
            val chapters = bookDetail?.chapters?.map {
                // A chapter whose toc_path is null gets an empty path instead.
                ChapterSummaryUi(
                    chapterIndex = it.chapter_idx,
                    title = it.title,
                    headingLevel = it.heading_level,
                    tocPath = it.toc_path ?: emptyList(),
                )
            } ?: emptyList()
            // totalChapters counts the detail's chapter list, or 0 when it is absent. An empty
            // table of contents keeps the one already in state rather than blanking it.
            _state.update {
                it.copy(
                    bookTitle = bookDetail?.title,
                    bookLanguage = bookDetail?.language,
                    bookLevelCefr = bookDetail?.level_cefr,
                    bookLevelConfidence = bookDetail?.level_confidence,
                    bookLevelScore = bookDetail?.level_score,
                    totalChapters = bookDetail?.chapters?.size ?: 0,
                    chapters = chapters,
                    tableOfContents = if (toc.isNotEmpty()) toc else it.tableOfContents,
                )
            }
        } else {
            // On failure the error carries the HTTP code, for example "Failed to load book detail:
            // 404". The book fields are cleared, but chapters, tableOfContents and the cache are
            // left as they were.
            _state.update {
                it.copy(
                    error = "Failed to load book detail: ${response.code()}",
                    bookTitle = null,
                    bookLanguage = null,
                    bookLevelCefr = null,
                    bookLevelConfidence = null,
                    bookLevelScore = null,
                    totalChapters = 0,
                )
            }
        }
    }

    /**
     * Only the state is reset; currentBookId, bookDetail and loadJob keep their values.
     */
    fun clear() {
        _state.value = ChapterReaderState()
    }
}
