/*
 * Deletes one vocabulary entry by id on the IO dispatcher, then either reloads the view model's
 * list or writes the HTTP status code into its state's error field.
 */
package vocabulary

import api.DeleteVocabularyRequest
import com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Action to delete vocabulary: reloads the list on success, otherwise reports the response code.
 */
class DeleteVocabularyAction(private val viewModel: VocabularyViewModel, private val vocabularyId: Int) {
    suspend fun run() {
        val resp = withContext(Dispatchers.IO) {
            viewModel.vocabularyApiService.deleteVocabulary(
                DeleteVocabularyRequest(id = vocabularyId)
            )
        }
        if (resp.isSuccessful) {
            viewModel.load()
        } else {
            // Only the error field changes, so the current items stay on screen and no reload
            // happens.
            viewModel._state.update { it.copy(error = "Failed to delete word: ${resp.code()}") }
        }
    }
}
