/*
 * Shows a countdown of 3, 2, 1 through a shared MutableState, then starts a recording by passing
 * every shared state holder and callback on to SpeakingPracticeUi.startRecording. The countdown
 * suspends for about three seconds, so it must run in a coroutine. Cancelling that coroutine
 * during a delay stops it before countingDown is cleared and before recording starts.
 */
package app.speaking

import android.content.Context
import androidx.compose.runtime.MutableState
import app.learner.data.SpeakingPracticeUi
import app.playback.AudioPlaybackController
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class CountdownTimer(
    private val countdownValue: MutableState<Int?>,
    private val countingDown: MutableState<Boolean>,
    private val playback: AudioPlaybackController,
    private val context: Context,
    private val currentState: SpeakingPracticeUiState,
    private val playListenTone: (Int) -> Unit,
    private val attemptRecorder: SpeakingAttemptRecorder,
    private val finishListening: () -> Unit,
    private val savingJob: MutableState<Job?>,
    private val isListening: MutableState<Boolean>,
    private val listeningJob: MutableState<Job?>,
    private val isRecording: MutableState<Boolean>,
    private val onRecordingFinished: (String, Int) -> Unit,
    private val autoStopJob: MutableState<Job?>,
    private val recordingStartMillis: MutableState<Long?>,
    private val recordingFile: MutableState<String?>,
    private val recordingElapsed: MutableState<Int?>,
) {
    /**
     * Each value stays in countdownValue for 1000 ms. After the loop, countdownValue still holds
     * 1, and countingDown is already false by the time startRecording runs.
     */
    suspend operator fun invoke() {
        var count = 3
        while (count > 0) {
            countdownValue.value = count
            delay(1000)
            count--
        }
        countingDown.value = false
        SpeakingPracticeUi.startRecording(
            playback,
            context,
            currentState,
            playListenTone,
            attemptRecorder,
            finishListening,
            savingJob,
            isListening,
            listeningJob,
            countingDown,
            isRecording,
            onRecordingFinished,
            autoStopJob,
            recordingStartMillis,
            recordingFile,
            recordingElapsed,
        )
    }
}
