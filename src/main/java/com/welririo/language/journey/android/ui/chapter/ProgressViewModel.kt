/*
 * Keeps the reader's saved position (book, chapter, paragraph) in a StateFlow and syncs it with
 * the server through ProgressApiService. load fetches the stored position, and markChapter writes
 * the start of a chapter. Paragraph positions reach the server in one of two ways: queueParagraph
 * updates state at once and emits into a buffered flow that one collector sends, while
 * flushParagraph sends directly. currentBookId records which book the state belongs to, so that a
 * repeat load can be skipped. Failures are reported as an error string in the state rather than
 * thrown.
 */
package com.welririo.language.journey.android.ui.chapter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.learner.data.ProgressUpdateRequest
import app.reader2.ProgressState
import com.welririo.language.journey.android.auth.ProgressApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class ProgressViewModel @Inject constructor(
  private val progressApiService: ProgressApiService,
) : ViewModel() {
  private val _state = MutableStateFlow(ProgressState())
  val state: StateFlow<ProgressState> = _state

  // Pending paragraph positions as (bookId, chapter, paragraphIdx).
  private val paragraphUpdates = MutableSharedFlow<Triple<String, Int, Int>>(
    extraBufferCapacity = 64,
  )

  /**
   * Set after a successful load, a 404 or a chapter write; load compares against it to decide
   * whether to refetch.
   */
  private var currentBookId: String? = null

  init {
    viewModelScope.launch {
      // distinctUntilChanged drops a triple equal to the previous queued one, and collectLatest
      // cancels a send still in flight when a newer position arrives, so rapid scrolling ends with
      // only the latest position written. The comparison sees only queued triples, not positions
      // written by markChapter or flushParagraph.
      paragraphUpdates
        .distinctUntilChanged()
        .collectLatest { (bookId, chapter, paragraphIdx) ->
          sendParagraphToServer(bookId, chapter, paragraphIdx)
        }
    }
  }

  fun load(bookId: String) {
    if (bookId.isNullOrBlank()) {
      _state.update { it.copy(error = "Invalid book id") }
      return
    }
    // The request is skipped only when this book is already in state without an error; after a 404
    // the state's bookId can still be null, so loading the same book again retries.
    if (bookId == currentBookId && _state.value.bookId != null && _state.value.error == null) return
    viewModelScope.launch {
      try {
        val response = progressApiService.getProgress(bookId)
        if (response.isSuccessful) {
          val progress = response.body()
          // A null body makes both currentBookId and the state's book null.
          currentBookId = progress?.book_id
          _state.update {
            // The whole state is replaced, so an earlier error or loading flag does not survive a
            // successful load.
            ProgressState(
              bookId = progress?.book_id,
              chapter = progress?.chapter,
              paragraphIdx = progress?.paragraph_idx,
            )
          }
        } else if (response.code() == 404) {
          // A 404 is not reported as an error: the book is remembered, any error is cleared, and
          // the other state fields stay as they were.
          currentBookId = bookId
          _state.update { it.copy(error = null) }
        } else {
          _state.update { it.copy(error = "Failed to load progress: ${response.code()}") }
        }
      } catch (ex: IOException) {
        _state.update { it.copy(error = ex.message ?: "Network error") }
      } catch (ex: retrofit2.HttpException) {
        _state.update { it.copy(error = "Failed to load progress (${ex.code()}).") }
      }
    }
  }

  fun markChapter(bookId: String, chapter: Int) {
    if (bookId.isNullOrBlank() || chapter < 1) {
      _state.update { it.copy(error = "Invalid progress update") }
      return
    }
    viewModelScope.launch {
      // Unlike load, this write shows loading and clears the old error before the request.
      _state.update { it.copy(
        loading = true,
        error = null, ) }
      try {
        // A chapter mark always resets the paragraph to 0.
        val response = progressApiService.setProgress(ProgressUpdateRequest(book_id = bookId, chapter = chapter, paragraph_idx = 0))
        if (response.isSuccessful) {
          currentBookId = bookId
          _state.update {
            // The progress_set reply carries only a status, so the requested book and chapter,
            // at paragraph 0 as sent, become the state.
            ProgressState(
              loading = false,
              bookId = bookId,
              chapter = chapter,
              paragraphIdx = 0,
            )
          }
        } else {
          _state.update { it.copy(
            loading = false,
            error = "Failed to update progress: ${response.code()}", ) }
        }
      } catch (ex: IOException) {
        _state.update { it.copy(
          loading = false,
          error = ex.message ?: "Network error", ) }
      } catch (ex: retrofit2.HttpException) {
        _state.update { it.copy(
          loading = false,
          error = "Failed to update progress (${ex.code()}).", ) }
      }
    }
  }

  fun queueParagraph(bookId: String, chapter: Int, paragraphIdx: Int) {
    if (bookId.isNullOrBlank() || chapter < 1 || paragraphIdx < 0) {
      _state.update { it.copy(error = "Invalid progress update") }
      return
    }
    // The state shows the new position before the server confirms it.
    _state.update {
      it.copy(
        error = null,
        bookId = bookId,
        chapter = chapter,
        paragraphIdx = paragraphIdx,
      )
    }
    // tryEmit never suspends; if 64 positions are already waiting for the collector it returns
    // false and this position is dropped, although the state above already shows it.
    paragraphUpdates.tryEmit(
      Triple(
        bookId,
        chapter,
        paragraphIdx,
      )
    )
  }

  /** The reader's last visible paragraph of [chapter]: queued like any paragraph position. */
  fun saveProgress(chapter: app.reader2.ChapterUi, paragraph: Int) = queueParagraph(chapter.bookId, chapter.chapterIndex, paragraph)

  fun flushParagraph(bookId: String, chapter: Int, paragraphIdx: Int) {
    // Invalid input is ignored silently here, whereas queueParagraph sets an error.
    if (bookId.isNullOrBlank() || chapter < 1 || paragraphIdx < 0) return
    // Sent outside the queued flow, so it is neither deduplicated nor cancelled by newer queued
    // positions.
    viewModelScope.launch {
      sendParagraphToServer(
        bookId,
        chapter,
        paragraphIdx,
      )
    }
  }

  private suspend fun sendParagraphToServer(bookId: String, chapter: Int, paragraphIdx: Int) {
    _state.update { it.copy(loading = true, error = null) }
    // Only the network call runs on the IO dispatcher; state updates stay in the caller's context.
    val response = try { withContext(Dispatchers.IO) {
      progressApiService.setProgress(
        ProgressUpdateRequest(
          book_id = bookId,
          chapter = chapter,
          paragraph_idx = paragraphIdx,
        ),
      )
    } } catch (ex: IOException) {
      _state.update { it.copy(loading = false, error = ex.message ?: "Network error") }
      return
    }
    if (response.isSuccessful) {
      _state.update {
        // Success replaces the state with the confirmed position.
        ProgressState(
          loading = false,
          error = null,
          bookId = bookId,
          chapter = chapter,
          paragraphIdx = paragraphIdx,
        )
      }
    } else {
      // A non-successful reply keeps the previous position and only reports the status code.
      _state.update {
        it.copy(
          loading = false,
          error = "Failed to update progress: ${response.code()}",
        )
      }
    }
  }
}
