/*
 * Sends a video's playback position to the repository, waiting 2 seconds first unless skipDelay is
 * set. On success it publishes the mapped progress and records activity. On failure it stops
 * loading and shows the error message. The finally block always removes the video's entry from
 * progressUpdateJobs, even when the job is cancelled during the delay.
 */
package app.audiobook.ui

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import app.video.ProgressState

internal suspend fun VideoProgressSync(
    skipDelay: Boolean,
    viewModel: ResourcesViewModel,
    videoId: String,
    position: Long,
    finished: Boolean,
    progressState: MutableStateFlow<ProgressState>
) {
    try {
        // Debounce progress reports unless an immediate sync was requested.
        if (!skipDelay) {
            delay(2_000)
        }
        val result = viewModel.videoRepository.updateProgress(videoId, position, finished)
        if (result.isSuccess) {
            val progress = result.getOrNull()
            val mapped = viewModel.mapProgress(progress)
            progressState.value = mapped
            // The activity timestamp is the returned updatedAt, or null if no progress came back.
            viewModel.recordVideoActivity(videoId, progress?.updatedAt)
        } else {
            // The last known progress is kept; the message may be null.
            progressState.value = progressState.value.copy(
                isLoading = false,
                errorMessage = result.exceptionOrNull()?.localizedMessage
            )
        }
    } finally {
        viewModel.progressUpdateJobs.remove(videoId)
    }
}
