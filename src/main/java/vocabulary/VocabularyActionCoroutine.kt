package vocabulary

import app.learner.data.VocabularyAddRequest
import com.welririo.language.journey.android.auth.VocabularyApiService
import com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Suspend blocks used by [VocabularyViewModel] to add a vocabulary entry. Kind 0 sends the
 * request to the API; any other kind runs that request on the IO dispatcher and updates the
 * view model's state with the outcome.
 */
class VocabularyActionCoroutine(
    val viewModel: VocabularyViewModel,
    val source: String,
    val target: String,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val vocabularyApiService: VocabularyApiService = viewModel.vocabularyApiService
                // Both fields are trimmed, so surrounding whitespace is never sent.
                val request = VocabularyAddRequest(source.trim(), target.trim())
                return vocabularyApiService.addVocabulary(request)
            }
            else -> {
                // The earlier error is cleared before the request, so a stale failure message is
                // not shown while it runs.
                viewModel._state.update { current ->
                    current.copy(loading = true, error = null)
                }
                // Runs the kind 0 block on the IO dispatcher. The result is the Retrofit response.
                val response = withContext(
                    Dispatchers.IO,
                    VocabularyActionCoroutine(viewModel, source, target, 0)
                ) as Response<*>
                if (response.isSuccessful) {
                    // On success, the list is reloaded from the view model.
                    viewModel.load()
                } else {
                    // The message carries the HTTP status, for example "Failed to add vocabulary:
                    // 500".
                    viewModel._state.update { current ->
                        current.copy(loading = false, error = "Failed to add vocabulary: " + response.code())
                    }
                }
                return Unit
            }
        }
    }
}
