package app.reader2

import androidx.media3.common.Player
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel
import kotlinx.coroutines.flow.update

/**
 * Forwards player events to ReaderMediaViewModel. Only onIsPlayingChange and
 * onPlaybackStateChanged do any work; every other callback is a no-op.
 */
class ReaderMediaPlayerListener(val viewModel: ReaderMediaViewModel) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        // Progress updates are started or stopped to follow the playing flag, before the stored
        // state is updated.
        if (playing) {
            this.viewModel.startProgressUpdates()
        } else {
            this.viewModel.stopProgressUpdates()
        }
        // Compare-and-set loop: if another writer replaces the state between getValue and
        // compareAndSet, the copy is rebuilt from the newer value, so no concurrent update is
        // lost.
        this.viewModel._state.update { it.copy(isPlaying = playing) }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only states 3 and 4 are handled. Any other value leaves the view model untouched.
        when (playbackState) {
            Player.STATE_READY -> this.viewModel.updateDuration()
            Player.STATE_ENDED -> {
                this.viewModel.stopProgressUpdates()
                // State 4 stops progress updates and then builds a copy with playing passed as
                // false, using the same retry loop as onIsPlayingChange.
                this.viewModel._state.update { old ->
                    // The second copy argument is durationMs when it is positive, else the old
                    // positionMs. For example, durationMs 0 with positionMs 4200 passes 4200, and
                    // durationMs 90000 passes 90000.
                    // A non-positive duration is treated as unknown.
                    val duration = old.durationMs.takeIf { it > 0L }
                    old.copy(isPlaying = false, positionMs = duration ?: old.positionMs)
                }
            }
        }
    }
}
