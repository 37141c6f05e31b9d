package app.audiobook2

import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel

/**
 * Coroutine bodies run for [AudiobookDetailViewModel]: kind 0 follows the player's state,
 * any other kind saves the current playback progress.
 */
internal class AudiobookDetailJob(
    private val kind: Int,
    private val viewModel: AudiobookDetailViewModel,
) {
    suspend fun run() {
        // Any kind other than 0 saves from the current playbackState value, always passing
        // wasPlaying as true.
        when (kind) {
            0 -> viewModel.playerController.state.collect(
                PlaybackStateCollector(viewModel, 7)
            )

            else -> viewModel.persistPlaybackProgress(
                viewModel.playbackState.value,
                wasPlaying = true,
            )
        }
    }
}
