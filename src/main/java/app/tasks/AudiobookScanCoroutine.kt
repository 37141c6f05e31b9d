/*
 * Runs an audiobook job chosen by kind, with the repository work on Dispatchers.IO. Kind 0 runs
 * two IO tasks for bookId one after the other. Every other kind loads a source and passes it to
 * the scanner.
 */
package app.tasks

import app.audiobook.AudiobookRepoSuspendLambda
import app.audiobook.AudiobookSource
import app.audiobook.AudiobookSourceCoroutine
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudiobookScanCoroutine(
    private val kind: Int,
    private val viewModel: SettingsViewModel,
    private val bookId: Long
) {

    suspend fun run() {
        when (kind) {
            0 -> {
                withContext(Dispatchers.IO, AudiobookRepoSuspendLambda(viewModel.audiobookRepository, bookId, null, 0))
                // Starts only after the task above has returned, because withContext suspends
                // until its block finishes.
                withContext(Dispatchers.IO, AudiobookSourceCoroutine(viewModel.audiobookSourceRepository, bookId, null, 0))
            }

            else -> {
                // Passes 1 where kind 0 passes 0, and the cast allows null, so a null result skips
                // the scan.
                val source = withContext(Dispatchers.IO, AudiobookSourceCoroutine(viewModel.audiobookSourceRepository, bookId, null, 1)) as AudiobookSource?
                if (source != null) {
                    viewModel.audiobookScanner.scan(source)
                }
            }
        }
    }
}
