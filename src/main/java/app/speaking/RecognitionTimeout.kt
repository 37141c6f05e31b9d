/*
 * Waits timeoutMillis, then acts only if listening is still true: it stops the recognizer, clears
 * the shared session state, and reports either a transcript with its elapsed time or no match.
 * Because delay is cancellable, cancelling the calling coroutine before the timeout skips all of
 * this.
 */
package app.speaking

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** After [timeoutMillis], stops listening if it's still going and hands on what was captured. */
internal suspend fun RecognitionTimeout(
    timeoutMillis: Long,
    recognizer: SpeechCapture,
    onResult: (String, Int?) -> Unit,
    onNoMatch: () -> Unit,
    listening: MutableState<Boolean>,
    startTime: MutableState<Long?>,
    job: MutableState<Job?>,
    result: MutableState<Boolean>,
    accumulatedSpeech: MutableState<String?>,
    initialResult: MutableState<Int?>
) {
    val timeout: () -> Unit = {
        if (listening.value) {
            listening.value = false
            // Gives the milliseconds since startTime, or null when no start was recorded, and a
            // null always leads to the no-match branch.
            val elapsed = startTime.value?.let { (System.currentTimeMillis() - it).toInt() }
            val transcript = recognizer.stopAndGetTranscript(false)
            startTime.value = null
            job.value?.cancel()
            job.value = null
            result.value = false
            accumulatedSpeech.value = null
            // Attempts shorter than a second count as no match
            if (transcript != null && elapsed != null && elapsed >= 1000) {
                // For example, a transcript captured 2,500 ms after the start passes 2500 here; at
                // 800 ms, onNoMatch runs instead.
                initialResult.value = elapsed
                onResult(transcript, elapsed)
            } else {
                initialResult.value = null
                onNoMatch()
            }
        }
    }
    delay(timeoutMillis)
    timeout()
}
