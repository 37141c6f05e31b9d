/*
 * Fetches the saved reading progress for one book and mirrors the request in the ProgressViewModel
 * state. Loading is set and the old error cleared first, the request runs on the IO dispatcher,
 * and then the state gets either the book, chapter and paragraph index or an error naming the HTTP
 * status code.
 */
package app.reader2

import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class LoadProgressCoroutine(private val viewModel: ProgressViewModel, private val bookId: String) {
    suspend fun load() {
        viewModel._state.update { it.copy(loading = true, error = null) }
        val response = withContext(Dispatchers.IO) {
            getProgress()
        }
        if (response.isSuccessful) {
            // currentBookId changes only after a successful response.
            viewModel.currentBookId = bookId
            // Chapter and paragraphIdx both become null when the response body is null.
            viewModel._state.update { updateSuccess ->
                updateSuccess.copy(
                    loading = false,
                    error = null,
                    bookId = bookId,
                    chapter = response.body()?.chapter,
                    paragraphIdx = response.body()?.paragraph_idx
                )
            }
        } else {
            // On failure, bookId, chapter and paragraphIdx keep their previous values.
            viewModel._state.update { updateError ->
                updateError.copy(
                    loading = false,
                    error = "Failed to load progress: " + response.code()
                )
            }
        }
    }

    private suspend fun getProgress() = viewModel.progressApiService.getProgress(bookId)
}
