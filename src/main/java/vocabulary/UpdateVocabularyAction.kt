/*
 * Sends a new SRS level for one vocabulary entry, always marked as reviewed, on the IO dispatcher;
 * success reloads the list through the view model, and failure stores the HTTP status code as an
 * error.
 */
package vocabulary

import app.learner.data.VocabularyUpdateRequest
import com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Action to update vocabulary: reloads the list on success, otherwise reports the response code.
 */
class UpdateVocabularyAction(
    private val viewModel: VocabularyViewModel,
    private val vocabularyId: Int,
    private val srsLevel: Int
) {
    suspend fun run() {
        // Exceptions thrown by the call are not caught here and reach the caller of run.
        val resp = withContext(Dispatchers.IO) {
            viewModel.vocabularyApiService.updateVocabulary(
                VocabularyUpdateRequest(
                    id = vocabularyId,
                    srsLevel = srsLevel,
                    markReviewed = true
                )
            )
        }
        if (resp.isSuccessful) {
            viewModel.load()
        } else {
            // Only the error is set; items stay as they are and no reload happens.
            viewModel._state.update { it.copy(error = "Failed to update word: ${resp.code()}") }
        }
    }
}
