/*
 * Saves a chapter as the reading position for one book, always at paragraph 0, and tracks the
 * request in the ProgressViewModel state. A thrown exception and a non-successful response both
 * end with loading false and an error message: the first carries the exception message, the second
 * the HTTP status code.
 */
package app.reader2

import app.learner.data.ProgressUpdateRequest
import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class SetProgressCoroutine(private val viewModel: ProgressViewModel, private val bookId: String, private val chapterIndex: Int) {
    suspend fun save() {
        viewModel._state.update { it.copy(loading = true, error = null) }
        val response = try {
            withContext(Dispatchers.IO) {
                saveProgress()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel._state.update { updateError ->
                updateError.copy(
                    loading = false,
                    error = "Failed to update progress: " + e.message
                )
            }
            // No response exists on this path, so the method returns before the status check.
            return
        }
        if (response.isSuccessful) {
            // The state takes the requested book, chapter and paragraph 0, not values read from
            // the response body.
            viewModel._state.update { updateSuccess ->
                updateSuccess.copy(
                    loading = false,
                    error = null,
                    bookId = bookId,
                    chapter = chapterIndex,
                    paragraphIdx = 0
                )
            }
        } else {
            viewModel._state.update { updateError ->
                updateError.copy(
                    loading = false,
                    error = "Failed to update progress: " + response.code()
                )
            }
        }
    }

    private suspend fun saveProgress() = viewModel.progressApiService.setProgress(ProgressUpdateRequest(bookId, chapterIndex, 0))
}
