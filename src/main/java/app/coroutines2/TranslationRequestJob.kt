/*
 * Runs as a coroutine block: mode 0 returns the repository's suggestion list for the text, and any
 * other mode translates the text into the selected lookup language, reports the outcome through
 * the view model and returns Unit.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineScope

/**
 * Suggestion lookup (mode 0) or translation request (any other mode) for [text].
 */
class TranslationRequestJob(
    private val viewModel: LookupViewModel2,
    private val text: String,
    private val mode: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (mode == 0) {
            val service = viewModel.repository
            val output = service.fetchSuggestionsFor(text, "spa", "eng", 2)
            // A failed lookup becomes an empty list, so a caller awaiting several lookups treats
            // it as no match.
            return output.getOrElse { emptyList() }
        }

        val busy = viewModel.isBusy
        busy.value = true
        viewModel.setErrorText(null)
        val service = viewModel.repository
        val value = viewModel.lookupLanguage.value
        val output = service.translate(text, value)
        if (output.isSuccess) {
            viewModel.setTranslation(output.getOrNull())
            // A successful result may still carry null; reading the stored translation back turns
            // that case into an error text.
            if (viewModel.translation.value == null) {
                viewModel.setErrorText("Translation unavailable")
            }
        } else {
            val error = output.exceptionOrNull()
            viewModel.setErrorText(error?.message ?: "Translation failed")
        }
        busy.value = false
        return Unit
    }
}
