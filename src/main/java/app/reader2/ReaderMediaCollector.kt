/*
 * A suspending task with two modes chosen by kind. For any nonzero kind, it loops and copies the
 * player's current and buffered positions into the view model's state every 200 ms. For kind 0, it
 * collects deduplicated preference values into a ReaderMediaCollectorSink.
 */
package app.reader2

import app.media.ReaderMediaCollectorSink
import app.prefs.PreferenceMapFlow
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class ReaderMediaCollector(
    val viewModel: ReaderMediaViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 0) {
            // Publish the player position every 200 ms.
            while (true) {
                // Negative positions are clamped to 0.
                val positionMs = viewModel.playerInternal.currentPosition.coerceAtLeast(0L)
                val bufferedMs =
                    viewModel.playerInternal.bufferedPosition.coerceAtLeast(0L)
                // update replaces the state atomically and copies only the two position fields.
                viewModel._state.update { current ->
                    current.copy(
                        positionMs = positionMs,
                        bufferedPositionMs = bufferedMs
                    )
                }
                // The loop has no exit of its own; it ends only when the coroutine is cancelled,
                // since delay then throws CancellationException.
                delay(200L)
            }
        } else {
            // distinctUntilChanged keeps repeated equal values from reaching the sink.
            PreferenceMapFlow(viewModel.userPreferencesRepository.preferences, 3)
                .distinctUntilChanged()
                .collect(ReaderMediaCollectorSink(viewModel, 8))
        }
    }
}
