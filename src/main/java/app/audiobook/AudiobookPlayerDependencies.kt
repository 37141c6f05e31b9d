package app.audiobook

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudiobookPlayerDependencies(
    val repository: AudiobookRepository,
    val playerController: PlaybackController,
) {
    /**
     * Starts null, and any holder of this object can reassign it.
     */
    var jobHandle: Job? = null

    // The playback service names the same job syncJob.
    var syncJob: Job?
        get() = jobHandle
        set(value) {
            jobHandle = value
        }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Saves the playback position of [audiobookId] every ten seconds until cancelled; the first
     * save happens right away. [playerProvider] gives the controller whose chapter index is read
     * on the main thread.
     */
    fun fetchAndSyncPlaybackData(audiobookId: Long, playerProvider: () -> Any?) {
        jobHandle?.cancel()
        jobHandle = scope.launch {
            while (true) {
                val position = playerController.state.value.positionMs
                val index = withContext(Dispatchers.Main) {
                    ((playerProvider() as? PlaybackController) ?: playerController).getCurrentChapterId()
                }
                repository.updatePlaybackPosition(audiobookId, index, position)
                delay(10000L)
            }
        }
    }

    fun cancel() {
        jobHandle?.cancel()
        jobHandle = null
    }
}
