/*
 * Runs one repository operation for a single audiobook when invoked from a coroutine. Cases 0 and
 * 1 hand the work to AudiobookRepoSuspendLambda on the IO dispatcher with modes 2 and 3, and only
 * case 0 keeps the result, writing it into the view model's metadata editor state. Any other index
 * saves progress of 0 and 0L directly.
 */
package app.audiobook.ui

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// caseIndex selects which repository operation runs for the audiobook.
internal class LoadAudiobookCoroutine(
    private val viewModel: ResourcesViewModel,
    private val audiobookId: Long,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val repository = viewModel.audiobookRepository
                val metadata =
                    withContext(
                        Dispatchers.IO,
                        AudiobookRepoSuspendLambda(repository, audiobookId, null, 2),
                    )
                // withContext returns to the caller's dispatcher, so this write happens only after
                // the IO work finishes.
                viewModel._metadataEditor.value = metadata
            }

            1 -> {
                val repository = viewModel.audiobookRepository
                // The result of mode 3 is discarded; the call only suspends until that work
                // completes.
                withContext(
                    Dispatchers.IO,
                    AudiobookRepoSuspendLambda(repository, audiobookId, null, 3),
                )
            }

            else -> {
                val repository = viewModel.audiobookRepository
                // Unlike the other branches this call is not wrapped in withContext, so it runs on
                // the caller's dispatcher.
                repository.saveProgress(audiobookId, 0, 0L)
            }
        }
    }
}
