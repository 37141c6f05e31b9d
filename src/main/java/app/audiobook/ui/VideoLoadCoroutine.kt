/*
 * Fetches a video's playlist or progress from the view model's repository and publishes the
 * outcome into a caller-supplied state flow, cast to the type the variant expects. Variant 0
 * writes a VideoSubtitleManifestUi and, on failure, also copies the error message into the view
 * model's videos state. Any other variant writes a ProgressState and records video activity when
 * the fetch succeeds.
 */
package app.audiobook.ui

import app.video.ProgressState
import app.video.VideoSubtitleManifestUi
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Loads a video's playlist (variant 0) or its progress (variant 1) into [state]. */
class VideoLoadCoroutine(
    private val viewModel: ResourcesViewModel,
    private val videoId: String,
    private val state: MutableStateFlow<*>,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The generic cast on state is unchecked, so a flow of another element type is not caught
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val result = viewModel.videoRepository.fetchPlaylist(videoId)
                val playlistState = state as MutableStateFlow<VideoSubtitleManifestUi>
                if (result.isSuccess) {
                    val dto = result.getOrNull()
                    // A success carrying null leaves the playlist state unchanged.
                    if (dto != null) {
                        playlistState.value = VideoSubtitleManifestUi(false, viewModel.mapPlaylist(dto), null)
                    }
                } else {
                    // Falls back to fixed text when the exception has no localized message.
                    val message = result.exceptionOrNull()?.localizedMessage ?: "Failed to load playlist"
                    playlistState.value = VideoSubtitleManifestUi(false, null, message)
                    viewModel._videosState.update { it.copy(error = message) }
                }
            }
            else -> {
                val result = viewModel.videoRepository.fetchProgress(videoId)
                val progressState = state as MutableStateFlow<ProgressState>
                if (result.isSuccess) {
                    val dto = result.getOrNull()
                    // mapProgress is called even with a null result, and the activity is then
                    // recorded with a null updatedAt.
                    progressState.value = viewModel.mapProgress(dto)
                    viewModel.recordVideoActivity(videoId, dto?.updatedAt)
                } else {
                    val message = result.exceptionOrNull()?.localizedMessage
                    // Keeps the rest of the current progress, clearing only loading and setting
                    // the error, which may be null.
                    progressState.value = progressState.value.copy(isLoading = false, error = message)
                }
            }
        }
    }
}
