/*
 * Fetches the whole vocabulary list off the main thread and publishes it, or an error message,
 * through the view model's state flow; loading is set first and cleared on every exit path.
 */
package vocabulary

import com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import util.normalizeEntries

/**
 * Action to load vocabulary data.
 */
class LoadVocabularyAction(private val viewModel: VocabularyViewModel) {
    suspend fun run() {
        viewModel._state.update { it.copy(loading = true, error = null) }
        val resp = try {
            withContext(Dispatchers.IO) { viewModel.vocabularyApiService.getVocabulary() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel._state.update { it.copy(loading = false, error = "Failed to load vocabulary: ${e.message}") }
            return
        }
        if (resp.isSuccessful) {
            val list = (resp.body() ?: emptyList()).map { dto -> VocabularyItem(dto.id, dto.word, normalizeEntries(dto.definitions), normalizeEntries(dto.examples), dto.srs_level) }
            // Success replaces the whole state with a fresh VocabularyState, so any other fields
            // return to their defaults; a null body gives an empty list.
            viewModel._state.update { VocabularyState(error = null, items = list, loading = false) }
        } else {
            viewModel._state.update { it.copy(loading = false, error = "Failed to load vocabulary: ${resp.code()}") }
        }
    }
}
