/*
 * Runs one of several suspending jobs against a speaking-practice view model, picked by an integer
 * id fixed when the action is built.
 */
package app.speaking

import app.data.DataTask
import app.flows.ViewModelCollector
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import kotlinx.coroutines.withContext

// actionId selects which background job of the view model runs.
internal class SpeakingPracticeSuspendAction(
    private val viewModel: SpeakingPracticeViewModel,
    private val actionId: Int,
) {
    suspend fun run() {
        when (actionId) {
            // Suspends for as long as the repository's update flow keeps emitting, and hands each
            // value to a collector bound to this view model.
            0 -> viewModel.repository.updates.collect(ViewModelCollector(viewModel, 6))
            1 -> viewModel.restoreActiveSessionIfAvailable()
            2 -> withContext(viewModel.repository.dispatchers.io, DataTask(null, 0, 1, null))
            // Id 3 and any id outside 0 to 3 both refresh sentences.
            3 -> viewModel.repository.refreshSentences()
            else -> viewModel.repository.refreshSentences()
        }
    }
}
