/*
 * Starts or stops one speaking attempt, depending on the session phase, using MutableState holders
 * it shares with the screen and the recorder. In the RECORDING phase it marks the attempt as
 * started and schedules an auto-stop; the delay grows with the sentence's word count, difficulty
 * and position. In any other phase it cancels that timer, stops the recorder, reports an attempt
 * lasting at least one second through onRecordingFinished and resets the recording state. If the
 * phase is LISTENING and autoRecord is set, it then hands control to
 * SpeakingPracticeUi.onRecordClick.
 */
package app.speaking

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.learner.data.SpeakingPracticeUi
import app.playback.AudioPlaybackController
import speaking.practice.SpeakingSentence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.roundToLong

class RecordingSession(
    private val session: SpeakingPracticeUiState,
    private val sentenceText: SpeakingSentence?,
    private val scope: CoroutineScope,
    private val attemptRecorder: SpeakingAttemptRecorder,
    private val onRecordingFinished: (String, Int) -> Unit,
    private val recordingStartMillis: MutableState<Long?>,
    private val isRecording: MutableState<Boolean>,
    private val autoStopJob: MutableState<Job?>,
    private val onAutoStop: () -> Unit,
    private val savingJob: MutableState<Job?>,
    private val isListening: MutableState<Boolean>,
    private val recordingFile: MutableState<String?>,
    private val recordingElapsed: MutableState<Int?>,
    private val autoRecord: MutableState<Boolean>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val playback: AudioPlaybackController,
    private val countingDown: MutableState<Boolean>,
    private val countdownValue: MutableState<Int?>,
    private val listeningJob: MutableState<Job?>,
    private val context: Context,
    private val playListening: (Int) -> Unit,
    private val finishListening: () -> Unit,
) {
    operator fun invoke() {
        if (session.phase == SpeakingPhase.RECORDING) {
            recordingStartMillis.value = System.currentTimeMillis()
            isRecording.value = true
            // Cancels any auto-stop left from an earlier start, so only the job launched below can
            // fire.
            autoStopJob.value?.cancel()
        // Prefer the sentence's tokens; otherwise count the non-blank whitespace-separated words
        val wordCount = when {
            // With no sentence, wordCount is 0, so the timeout rests on the 6000 ms base and is
            // then raised to the 8000 ms floor.
            sentenceText == null -> 0
            sentenceText.tokens.isNotEmpty() -> sentenceText.tokens.size
            else -> sentenceText.text.split(Regex("\\s+")).count { it.isNotBlank() }
        }
        // The difficulty is lowercased with the default locale, so "B1" and "b1" match alike. A
        // null or unlisted difficulty gets 1.15.
        val speedMultiplier = when (sentenceText?.difficulty?.lowercase(Locale.getDefault())) {
            "a1", "a2" -> 1.0
            "b1" -> 1.1
            "b2" -> 1.2
            "c1" -> 1.35
            "c2" -> 1.45
            else -> 1.15
        }
        // Only the first two indices get their own multiplier; every other index, negative ones
        // included, gets 1.15.
        val positionMultiplier = when (session.currentIndex) {
            0 -> 1.0
            1 -> 1.1
            else -> 1.15
        }
        // Example: 10 words at "c1" on index 0 gives 6000 + 6500 = 12500, times 1.35, times 1.0,
        // which is 16875 ms. At 30 words, 25500 before multipliers already exceeds the 22000 ms
        // ceiling, so it is capped.
        val timeoutMs = (6000L + (wordCount * 650L)).let { base ->
            (base * speedMultiplier * positionMultiplier).roundToLong().coerceIn(8000L, 22000L)
        }
        // The job is kept in autoStopJob so the next invoke can cancel it. When it fires, it calls
        // onAutoStop only if isRecording is still true.
        autoStopJob.value = scope.launch {
            delay(timeoutMs)
            if (isRecording.value) {
                onAutoStop()
            }
        }
        } else {
            // Cancels the pending auto-stop before anything else, so it cannot fire while this
            // stop is running.
            autoStopJob.value?.cancel()
            if (isRecording.value) {
                val recordingPath = recordingFile.value
                if (recordingPath != null) {
                    // elapsedMs is null when no start time was recorded, and it is truncated to
                    // Int milliseconds.
                    val elapsedMs = recordingStartMillis.value?.let { started ->
                        (System.currentTimeMillis() - started).toInt()
                    }
                    val savedPath = attemptRecorder.stopRecording(false)
                    // An attempt is reported only if the recorder returned a path and it lasted at
                    // least 1000 ms. For example, a 900 ms attempt is not reported, and
                    // stopRecording is called again with true.
                    if (savedPath != null && elapsedMs != null && elapsedMs >= 1000) {
                        recordingElapsed.value = elapsedMs
                        onRecordingFinished(savedPath, elapsedMs)
                    } else {
                        attemptRecorder.stopRecording(true)
                    }
                    // These fields are reset whether or not the attempt was reported.
                    recordingElapsed.value = null
                    recordingFile.value = null
                    savingJob.value?.cancel()
                    savingJob.value = null
                    isListening.value = false
                }
            }
            // Runs even when nothing was recording or no file path was set, so these flags always
            // end cleared.
            isRecording.value =  false
            recordingStartMillis.value = null
            // Only the LISTENING phase with autoRecord on goes on to onRecordClick, and it always
            // passes forceStop = true.
            if (session.phase == SpeakingPhase.LISTENING && autoRecord.value) {
                SpeakingPracticeUi.onRecordClick(
                    permissionLauncher,
                    session,
                    playback,
                    scope,
                    countingDown,
                    countdownValue,
                    autoRecord,
                    savingJob,
                    isListening,
                    listeningJob,
                    context,
                    playListening,
                    attemptRecorder,
                    finishListening,
                    isRecording,
                    onRecordingFinished,
                    autoStopJob,
                    recordingStartMillis,
                    recordingFile,
                    recordingElapsed,
                    forceStop = true
                )
            }
        }
    }
}
