/*
 * Compose UI for one speaking-practice session: SpeakingPracticeScreen guards back navigation and
 * shows SpeakingPracticeContent, which picks the summary, a spinner, the error, the sentence body
 * or the configuration from the view model's state. SessionBody keeps the recording state in
 * remembered MutableState holders and hands the same holders to RecordingSession, CountdownTimer
 * and startRecording, so those helpers and the Compose effects work on one shared set of flags. A
 * tap runs onRecordClick, which asks for the microphone permission, runs the countdown or opens
 * the recorder at once. A take ends in finishListening, which either submits the file to the view
 * model or reports a timeout. The remaining functions draw scores, word badges and tier colours.
 */
package app.learner.data

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.playback.AudioPlaybackController
import app.playback.rememberAudioPlayer
import app.speaking.AttemptFeedback
import app.speaking.CandidateDecision
import app.speaking.CountdownTimer
import app.speaking.ExitSessionAction
import app.speaking.FlowRowContent
import app.speaking.RecordingSession
import app.speaking.ResultText
import app.speaking.ScoreTier
import app.speaking.SessionButtons
import app.speaking.SessionSummary
import app.speaking.SilenceDetectionConfig
import app.speaking.SpeakingAttemptRecorder
import app.speaking.SpeakingCard
import app.speaking.SpeakingEvaluation
import app.speaking.SpeakingPhase
import app.speaking.SpeakingPracticeUiState
import app.speaking.TokenFeedback
import app.speaking.TokenStatus
import app.speaking.startRecording
import app.tasks.PracticeOptions
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import speaking.practice.SpeakingSentence

/**
 * The speaking session route (vocabulary/speaking/session): the view model is the Learn hub's
 * ([parentEntry]), so the hub's Speaking tab and this screen show one session.
 */
@Composable
fun SpeakingPracticeScreen(navController: NavController, parentEntry: NavBackStackEntry, padding: PaddingValues) {
    val viewModel: SpeakingPracticeViewModel = hiltViewModel(parentEntry)
    val state by viewModel.uiState.collectAsState()
    // Reassigned on every recomposition, so the ExitSessionAction remembered below reads the
    // newest state and not the one from its first composition.
    val stateHolder = remember { mutableStateOf<Any>(state) }
    stateHolder.value = state
    // Typed Any like stateHolder, so either holder can be handed to ExitSessionAction as its third
    // argument; this is why the dialog check below compares with true.
    val showExitDialog = remember { mutableStateOf<Any>(false) }
    // Remembered per navController and viewModel; the dialog's confirm button builds a separate
    // ExitSessionAction with the dialog flag and 1.
    val exit = remember(navController, viewModel) { ExitSessionAction(navController, viewModel, stateHolder, 0) }
    // Same test as the SessionBody branch of SpeakingPracticeContent, but it can also hold while
    // loading or in ERROR if a sentence is still set, so back asks first in those cases too.
    val inSession = state.currentSentence != null && !state.resumeAvailable && state.phase != SpeakingPhase.COMPLETED
    // Leaving a running session asks first; the session stays resumable.
    BackHandler { if (inSession) showExitDialog.value = true else exit.invoke() }
    // The summary's Done button exits directly through the same action, with no dialog.
    SpeakingPracticeUi.SpeakingPracticeContent(state, viewModel, { exit.invoke() }, padding)
    if (showExitDialog.value == true) {
        AlertDialog(
            onDismissRequest = { showExitDialog.value = false },
            title = { Text("Exit session?") },
            text = { Text("Your progress will be saved so you can continue later today.") },
            confirmButton = {
                TextButton(onClick = { ExitSessionAction(navController, viewModel, showExitDialog, 1).invoke() }) {
                    with(SessionButtons.EXIT) { Content() }
                }
            },
            dismissButton = {
                TextButton(onClick = { showExitDialog.value = false }) { with(SessionButtons.CONTINUE) { Content() } }
            },
        )
    }
}

/** The session screen's parts and its recording control. */
object SpeakingPracticeUi {
    /**
     * Speeds cycled by PlaybackToggle, in this order.
     */
    private val speeds = listOf(0.75f, 1.0f, 1.25f)

    /** Configure, start or resume, the sentence card with countdown and feedback, and the summary. */
    @Composable
    fun SpeakingPracticeContent(
        state: SpeakingPracticeUiState,
        viewModel: SpeakingPracticeViewModel,
        onDone: () -> Unit,
        padding: PaddingValues,
    ) {
        val context = LocalContext.current
        // Remembered here and not in SessionBody, so one recorder writing into the cache directory
        // outlives sentence changes and can clear takes across the whole session.
        val attemptRecorder = remember { SpeakingAttemptRecorder(context.cacheDir) }
        // A session's recordings go at its first sentence's start, and when it completes or fails.
        LaunchedEffect(state.phase, state.currentIndex, state.attemptsForCurrent) {
            // The keys rerun this on every phase, index or attempt change; only a fresh start
            // (LISTENING, index 0, no attempts) or the end states delete, so takes from earlier
            // sentences are kept for the rest of the session.
            if (state.phase == SpeakingPhase.LISTENING && state.currentIndex == 0 && state.attemptsForCurrent == 0) attemptRecorder.deleteRecordings()
            if (state.phase == SpeakingPhase.COMPLETED || state.phase == SpeakingPhase.ERROR) attemptRecorder.deleteRecordings()
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = "Today: ${state.dailyCompletedCount} / ${state.dailyGoal}  Streak: ${state.streakCount}" +
                    if (state.dailyGoalMet) "  Daily goal reached" else "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            val sentence = state.currentSentence
            val summary = state.summary
            // Branch order matters: a completed session with no summary falls through to the later
            // branches, and a loading state wins over ERROR.
            when {
                state.phase == SpeakingPhase.COMPLETED && summary != null -> SummaryCard(summary, onDone)
                state.isLoading -> CircularProgressIndicator()
                state.phase == SpeakingPhase.ERROR -> {
                    Text(state.errorMessage.orEmpty(), color = MaterialTheme.colorScheme.error)
                    // From the error the learner can only start a new session.
                    Button(onClick = { viewModel.startSession() }) { Text("Start session") }
                }
                sentence != null && !state.resumeAvailable -> SessionBody(state, sentence, viewModel, attemptRecorder)
                else -> Configure(state, viewModel)
            }
        }
    }

    /**
     * Configure shows either the resume offer or the three option groups, never both.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun Configure(state: SpeakingPracticeUiState, viewModel: SpeakingPracticeViewModel) {
        val config = state.configuration
        // Local to this composition: "Not now" hides the offer and shows the options, while the
        // view model's resumeAvailable stays as it was.
        val resumeShown = remember { mutableStateOf(true) }
        if (state.resumeAvailable && resumeShown.value) {
            // currentIndex is zero-based: index 2 of 5 sentences shows "Sentence 3 of 5".
            Text("Sentence ${state.currentIndex + 1} of ${state.sentences.size}", style = MaterialTheme.typography.labelMedium)
            Button(onClick = { viewModel.resumeSession() }, modifier = Modifier.fillMaxWidth()) {
                with(SessionButtons.CONTINUE_LAST_SESSION) { Content() }
            }
            OutlinedButton(onClick = { resumeShown.value = false }, modifier = Modifier.fillMaxWidth()) {
                with(SessionButtons.NOT_NOW) { Content() }
            }
            // Stops here so the option chips are not drawn under the resume offer.
            return
        }
        Text("Session length", style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (length in PracticeOptions.limitOptions) {
                // Each chip replaces only its own field and carries the other two over from the
                // current configuration.
                FilterChip(config.length == length, { viewModel.updateConfiguration(length, config.difficulty, config.focus, false) }, { Text("$length") })
            }
        }
        Text("Difficulty", style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (level in PracticeOptions.levelLabels) {
                FilterChip(config.difficulty == level, { viewModel.updateConfiguration(config.length, level, config.focus, false) }, { Text(level) })
            }
        }
        Text("Focus", style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (focus in PracticeOptions.modeLabels) {
                FilterChip(config.focus == focus, { viewModel.updateConfiguration(config.length, config.difficulty, focus, false) }, { Text(focus) })
            }
        }
        Button(onClick = { viewModel.startSession() }, modifier = Modifier.fillMaxWidth()) { Text("Start session") }
    }

    /**
     * One sentence: its audio at the chosen speed, the 3-2-1 countdown, recording (stopped by the
     * user, by silence after speech or by the auto-stop), then the view model's transcription and
     * score, retry (the microphone again) or next.
     */
    @Composable
    private fun SessionBody(state: SpeakingPracticeUiState, sentence: SpeakingSentence, viewModel: SpeakingPracticeViewModel, attemptRecorder: SpeakingAttemptRecorder) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val playback = rememberAudioPlayer(sentence.audioUrl, "SpeakingSentence", state.playbackSpeed)
        // These holders are remembered per SessionBody and passed by reference to
        // RecordingSession, CountdownTimer and startRecording, which read and set the same values.
        val recordingStartMillis = remember { mutableStateOf<Long?>(null) }
        val isRecording = remember { mutableStateOf(false) }
        val autoStopJob = remember { mutableStateOf<Job?>(null) }
        val savingJob = remember { mutableStateOf<Job?>(null) }
        val isListening = remember { mutableStateOf(false) }
        val recordingFile = remember { mutableStateOf<String?>(null) }
        val recordingElapsed = remember { mutableStateOf<Int?>(null) }
        val autoRecord = remember { mutableStateOf(false) }
        val countingDown = remember { mutableStateOf(false) }
        val countdownValue = remember { mutableStateOf<Int?>(null) }
        val listeningJob = remember { mutableStateOf<Job?>(null) }
        val permissionDenied = remember { mutableStateOf(false) }
        // Updated on each recomposition so that lambdas built earlier (finishListening, record,
        // the recorder's silence callback) see the newest state.
        val current = remember { mutableStateOf(state) }
        current.value = state
        // Set only by onRecordingFinished; finishListening clears it before ending a take and
        // reads it afterwards.
        val submitted = remember { mutableStateOf(false) }
        val onRecordingFinished: (String, Int) -> Unit = { path, elapsedMs ->
            submitted.value = true
            viewModel.submitRecording(path, elapsedMs)
        }
        // Null until the first answer; the effect below reacts when it becomes true.
        val permissionResult = remember { mutableStateOf<Boolean?>(null) }
        val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            permissionResult.value = granted
            // A refusal cancels the recording that was waiting on the grant and opens the settings
            // dialog below.
            if (!granted) {
                autoRecord.value = false
                permissionDenied.value = true
            }
        }
        // If the ToneGenerator constructor throws, this is null and every tone becomes a no-op; 60
        // is the volume on the 0 to 100 scale.
        val toneGenerator = remember { runCatching { ToneGenerator(AudioManager.STREAM_MUSIC, 60) }.getOrNull() }
        // Releases the tone generator's native resources when it leaves composition.
        androidx.compose.runtime.DisposableEffect(toneGenerator) { onDispose { toneGenerator?.release() } }
        // Tones last 150 ms; any failure to play one is ignored.
        val playListening: (Int) -> Unit = { tone -> runCatching { toneGenerator?.startTone(tone, 150) } }
        // Ends the take: kept (and submitted) when it lasted a second or more, else the attempt
        // goes to the view model's timed-out feedback.
        val finishListening: () -> Unit = {
            if (isRecording.value) {
                // The isRecording guard makes a second call after the take has ended do nothing.
                // The flag is cleared here so that only a submission made during the session call
                // below counts.
                submitted.value = false
                // The state is forced to FEEDBACK whatever the view model's phase is, so this call
                // takes the ending path. Its auto-stop callback is empty, so ending a take cannot
                // call finishListening again.
                session(current.value.copy(phase = SpeakingPhase.FEEDBACK), permissionLauncher, scope, attemptRecorder, onRecordingFinished, recordingStartMillis,
                    isRecording, autoStopJob, savingJob, isListening, recordingFile, recordingElapsed, autoRecord, playback, countingDown,
                    countdownValue, listeningJob, context, playListening, {})()
                // Read right after the call: if RecordingSession did not call onRecordingFinished
                // during it, the view model receives onRecordingTimeout.
                if (!submitted.value) viewModel.onRecordingTimeout()
            }
        }
        // forceStop is false, so a tap while the countdown runs cancels the countdown instead of
        // recording.
        val record: () -> Unit = {
            onRecordClick(permissionLauncher, current.value, playback, scope, countingDown, countdownValue, autoRecord, savingJob, isListening,
                listeningJob, context, playListening, attemptRecorder, finishListening, isRecording, onRecordingFinished, autoStopJob,
                recordingStartMillis, recordingFile, recordingElapsed, forceStop = false)
        }
        // A granted permission resumes the recording that asked for it.
        LaunchedEffect(permissionResult.value) {
            // Runs when the permission answer changes; autoRecord is true only while onRecordClick
            // is waiting on the grant.
            if (permissionResult.value == true && autoRecord.value) record()
        }
        // The recorder opened: the view model moves to RECORDING.
        LaunchedEffect(isListening.value) {
            // The phase check keeps onRecordingStarted from being sent again when the view model
            // is already in RECORDING.
            if (isListening.value && current.value.phase != SpeakingPhase.RECORDING) viewModel.onRecordingStarted()
        }
        // In RECORDING the session times the take and arms the auto-stop; any other phase ends a take.
        LaunchedEffect(state.phase) {
            // Keyed on the phase, so each phase change builds and runs a new RecordingSession with
            // the current shared holders.
            session(current.value, permissionLauncher, scope, attemptRecorder, onRecordingFinished, recordingStartMillis, isRecording, autoStopJob, savingJob,
                isListening, recordingFile, recordingElapsed, autoRecord, playback, countingDown, countdownValue, listeningJob, context,
                playListening, finishListening)()
        }
        // Keyed on the sentence id, so the prompt plays automatically once per new sentence.
        LaunchedEffect(sentence.id) {
            // togglePlayback would pause audio that is already playing, so it is called only when
            // nothing plays.
            if (state.autoPlayPrompt && state.phase == SpeakingPhase.LISTENING && !playback.isPlaying.value) playback.togglePlayback()
        }
        val seconds = remember { mutableStateOf("") }
        // Restarts whenever isRecording changes; the loop runs only while recording.
        LaunchedEffect(isRecording.value) {
            while (isRecording.value) {
                val started = recordingStartMillis.value
                // Whole seconds since the start: 7,400 ms shows "0:07". With no start time the
                // label stays empty.
                seconds.value = if (started == null) "" else "0:%02d".format((System.currentTimeMillis() - started) / 1000)
                delay(250)
            }
            // The label is cleared once the take ends.
            seconds.value = ""
        }
        // Stops the recorder when SessionBody leaves composition, for example on a sentence change
        // or on leaving the screen.
        androidx.compose.runtime.DisposableEffect(attemptRecorder) { onDispose { attemptRecorder.stopRecording(true) } }

        Text("Sentence ${state.currentIndex + 1} of ${state.sentences.size}", style = MaterialTheme.typography.labelMedium)
        // The countdown number shows only while the countdown runs.
        if (countingDown.value) {
            Text("${countdownValue.value ?: ""}", style = MaterialTheme.typography.displayMedium)
        }
        // The card receives the attempt count, this sentence's saved take path, the self-playback
        // flag, the playback speed, the pending auto-advance flag, the countdown flag, and the
        // player's loading and playing flags. Its callbacks advance manually, choose a speed and
        // toggle the prompt audio.
        SpeakingCard(
            evaluation = state.evaluation,
            sentence = sentence,
            helperText = state.errorMessage,
            isRecording = isRecording.value,
            recordingSeconds = seconds.value,
            tokenCount = state.attemptsForCurrent,
            highlightNotes = state.attemptAudioPaths[sentence.id],
            showFeedback = state.selfPlaybackEnabled,
            feedbackElevation = state.playbackSpeed,
            // Waiting for the transcription.
            listenEnabled = state.isProcessingAttempt && state.evaluation == null,
            canRecord = state.autoAdvancePending,
            hasRecording = countingDown.value,
            onToggleRecording = {
                when {
                    // While recording, the button ends the take.
                    isRecording.value -> finishListening()
                    // After a scored attempt the button is a retry: the view model hears of the
                    // retry before the microphone opens.
                    state.phase == SpeakingPhase.FEEDBACK && state.evaluation != null -> {
                        viewModel.onRetryRequested()
                        record()
                    }
                    else -> record()
                }
            },
            onWordTap = { viewModel.onAdvanceManually() },
            playFeedbackSfx = { speed -> viewModel.onPlaybackSpeedSelected(speed) },
            isCurrent = playback.isLoading.value,
            onNextSentence = { playback.togglePlayback() },
            sentenceFocusColor = playback.isPlaying.value,
        )
        // Shown after a refused permission; confirming opens this app's details page in system
        // settings.
        if (permissionDenied.value) {
            // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the composition's context is
            // not an Activity.
            AlertDialog(
                onDismissRequest = { permissionDenied.value = false },
                title = { Text("Enable microphone access") },
                text = { Text("We need your microphone to record your pronunciation. You can allow access in system settings.") },
                confirmButton = {
                    TextButton(onClick = {
                        permissionDenied.value = false
                        context.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    }) { with(SessionButtons.OPEN_SETTINGS) { Content() } }
                },
                dismissButton = { TextButton(onClick = { permissionDenied.value = false }) { with(SessionButtons.NOT_NOW) { Content() } } },
            )
        }
    }

    /**
     * Builds a RecordingSession for state.currentSentence with the shared holders; callers run it
     * at once with (). onAutoStop is passed to it in two argument positions.
     */
    private fun session(
        state: SpeakingPracticeUiState, permissionLauncher: ManagedActivityResultLauncher<String, Boolean>, scope: CoroutineScope, attemptRecorder: SpeakingAttemptRecorder,
        onRecordingFinished: (String, Int) -> Unit, recordingStartMillis: MutableState<Long?>, isRecording: MutableState<Boolean>,
        autoStopJob: MutableState<Job?>, savingJob: MutableState<Job?>, isListening: MutableState<Boolean>,
        recordingFile: MutableState<String?>, recordingElapsed: MutableState<Int?>, autoRecord: MutableState<Boolean>,
        playback: AudioPlaybackController, countingDown: MutableState<Boolean>, countdownValue: MutableState<Int?>,
        listeningJob: MutableState<Job?>, context: Context, playListening: (Int) -> Unit, onAutoStop: () -> Unit,
    ) = RecordingSession(
        state, state.currentSentence, scope, attemptRecorder, onRecordingFinished, recordingStartMillis, isRecording, autoStopJob,
        onAutoStop, savingJob, isListening, recordingFile, recordingElapsed, autoRecord, permissionLauncher, playback, countingDown,
        countdownValue, listeningJob, context, playListening, onAutoStop,
    )

    /**
     * Checked again on every tap, since the permission can be revoked in settings while the screen
     * stays open.
     */
    private fun hasMicPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /**
     * The microphone button: asks for the permission first (the recording then starts once it is
     * granted), stops the sentence audio, then counts down 3-2-1 when the countdown is on, else
     * records at once. A tap during the countdown cancels it.
     */
    fun onRecordClick(
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        session: SpeakingPracticeUiState,
        playback: AudioPlaybackController,
        scope: CoroutineScope,
        countingDown: MutableState<Boolean>,
        countdownValue: MutableState<Int?>,
        autoRecord: MutableState<Boolean>,
        savingJob: MutableState<Job?>,
        isListening: MutableState<Boolean>,
        listeningJob: MutableState<Job?>,
        context: Context,
        playListening: (Int) -> Unit,
        attemptRecorder: SpeakingAttemptRecorder,
        finishListening: () -> Unit,
        isRecording: MutableState<Boolean>,
        onRecordingFinished: (String, Int) -> Unit,
        autoStopJob: MutableState<Job?>,
        recordingStartMillis: MutableState<Long?>,
        recordingFile: MutableState<String?>,
        recordingElapsed: MutableState<Int?>,
        forceStop: Boolean,
    ) {
        // A tap during the countdown cancels its coroutine and clears the countdown display.
        // forceStop skips this so a caller can go past a running countdown.
        if (countingDown.value && !forceStop) {
            listeningJob.value?.cancel()
            listeningJob.value = null
            countingDown.value = false
            countdownValue.value = null
            return
        }
        // Without the permission the tap only asks. autoRecord makes SessionBody's grant effect
        // call record again, which then passes this check.
        if (!hasMicPermission(context)) {
            autoRecord.value = true
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        autoRecord.value = false
        // Stops the prompt audio before the countdown or the recorder starts.
        if (playback.isPlaying.value) playback.stop()
        // Built with the same shared holders that startRecording receives.
        val countdown = CountdownTimer(
            countdownValue, countingDown, playback, context, session, playListening, attemptRecorder, finishListening, savingJob,
            isListening, listeningJob, isRecording, onRecordingFinished, autoStopJob, recordingStartMillis, recordingFile, recordingElapsed,
        )
        // listeningJob keeps the countdown coroutine so that a second tap (the check above) can
        // cancel it.
        if (session.countdownEnabled) {
            countingDown.value = true
            listeningJob.value = scope.launch { countdown() }
        } else {
            startRecording(
                playback, context, session, playListening, attemptRecorder, finishListening, savingJob, isListening, listeningJob,
                countingDown, isRecording, onRecordingFinished, autoStopJob, recordingStartMillis, recordingFile, recordingElapsed,
            )
        }
    }

    /**
     * Opens the recorder on a new WAV file, with silence detection that ends the take through
     * [finishListening]; a recorder that does not open ends the attempt the same way.
     */
    fun startRecording(
        playback: AudioPlaybackController,
        context: Context,
        currentState: SpeakingPracticeUiState,
        playListenTone: (Int) -> Unit,
        attemptRecorder: SpeakingAttemptRecorder,
        finishListening: () -> Unit,
        savingJob: MutableState<Job?>,
        isListening: MutableState<Boolean>,
        listeningJob: MutableState<Job?>,
        countingDown: MutableState<Boolean>,
        isRecording: MutableState<Boolean>,
        onRecordingFinished: (String, Int) -> Unit,
        autoStopJob: MutableState<Job?>,
        recordingStartMillis: MutableState<Long?>,
        recordingFile: MutableState<String?>,
        recordingElapsed: MutableState<Int?>,
    ) {
        // Opening the recorder ends any countdown state, whichever caller got here.
        countingDown.value = false
        listeningJob.value = null
        // Stopped here too, so the prompt is not playing while the microphone opens, whichever
        // caller opens it.
        if (playback.isPlaying.value) playback.stop()
        // finishListening is handed over as the silence callback. A null path means the recorder
        // did not open.
        val path = attemptRecorder.startRecording(SilenceDetectionConfig(), finishListening)
        recordingFile.value = path
        // Clears the previous take's elapsed time before the new one.
        recordingElapsed.value = null
        // Trace on failure: the error tone plays and isRecording is set to true only so
        // finishListening's guard passes. Nothing is submitted, so submitted stays false and the
        // view model receives onRecordingTimeout.
        if (path == null) {
            isListening.value = false
            playListenTone(ToneGenerator.TONE_PROP_NACK)
            // Nothing is recording: the attempt ends as a timed-out one.
            isRecording.value = true
            finishListening()
            return
        }
        // On success the beep plays. isListening then triggers SessionBody's effect, which moves
        // the view model to RECORDING.
        playListenTone(ToneGenerator.TONE_PROP_BEEP)
        isListening.value = true
    }

    /** The heard words, one badge each. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun LabelValueRow(tokenFeedback: ArrayList<TokenFeedback>) {
        // FlowRow wraps the badges onto new lines when they do not fit in one row.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) { with(FlowRowContent(tokenFeedback)) { Content() } }
    }

    /**
     * Always drawn in the error colour; placeholder text is set in italics.
     */
    @Composable
    fun StatusText(text: String, placeholder: Boolean) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.error,
            fontStyle = if (placeholder) FontStyle.Italic else FontStyle.Normal,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /** The score with pace and confidence, the learner's own take (when self playback is on) and the attempt count. */
    @Composable
    fun ScorePanel(evaluation: SpeakingEvaluation, attempts: Int, attemptAudioPath: String?, selfPlayback: Boolean, speed: Float) {
        // Pace and confidence are null when there is no transcription. Confidence 0.873 shows as
        // 87.
        val transcription = evaluation.transcription
        // The take's path is passed only when self playback is on.
        AttemptFeedback(
            paceWpm = transcription?.wordsPerMinute?.roundToInt(),
            confidencePercent = transcription?.overallConfidence?.let { (it * 100).roundToInt() },
            attemptText = if (selfPlayback) attemptAudioPath else null,
            speakingRate = speed,
            heading = "Score",
            headingLabel = "${evaluation.scorePercent.roundToInt()}%",
            feedbackColor = tierColor(evaluation.tier),
            paceDecision = null,
            confidenceDecision = null,
        )
        // The tier name goes from EXCELLENT to "Excellent"; the attempt limit shown is a fixed 3.
        Text(
            "${evaluation.tier.name.lowercase().replaceFirstChar { it.uppercase() }}  ·  Attempt $attempts of 3",
            style = MaterialTheme.typography.bodyMedium,
        )
        Text("You said: ${evaluation.transcript}", style = MaterialTheme.typography.bodyMedium)
    }

    /** Cycles the sentence audio's speed. */
    @Composable
    fun PlaybackToggle(speed: Float, onSpeedChange: (Float) -> Unit, enabled: Boolean) {
        // Next speed in the list, wrapping at the end: 1.0 gives 1.25 and 1.25 gives 0.75. A speed
        // not in the list has index -1, so it gives 0.75.
        TextButton(onClick = { onSpeedChange(speeds[(speeds.indexOf(speed) + 1) % speeds.size]) }, enabled = enabled) {
            Text("${speed}x")
        }
    }

    /**
     * Averages are rounded for display: 82.6 shows as 83%.
     */
    @Composable
    private fun SummaryCard(summary: SessionSummary, onDone: () -> Unit) {
        Text("Session complete", style = MaterialTheme.typography.headlineSmall)
        Text("Completed ${summary.completedSentences} of ${summary.totalSentences}")
        Text("Average score ${summary.averageScore.roundToInt()}%")
        Text("First-try passes: ${summary.firstTryPasses}")
        Text("Excellent ${summary.excellentCount}  Good ${summary.goodCount}  Pass ${summary.passCount}  Fail ${summary.failCount}")
        if (summary.hardestSentences.isNotEmpty()) {
            Text("Practice again", style = MaterialTheme.typography.titleSmall)
            // Entries are cast to SpeakingSentence to read their text.
            for (sentence in summary.hardestSentences) Text((sentence as SpeakingSentence).text)
        }
        Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) { with(SessionButtons.DONE) { Content() } }
    }
}

/**
 * Opaque ARGB colours, one per tier. ScoreBadge reuses them for word status.
 */
internal fun tierColor(tier: ScoreTier): Color = when (tier) {
    ScoreTier.EXCELLENT -> Color(0xFF2E7D32)
    ScoreTier.GOOD -> Color(0xFF558B2F)
    ScoreTier.PASS -> Color(0xFFF9A825)
    ScoreTier.FAIL -> Color(0xFFC62828)
}

/** One heard or expected word, coloured by its status, with its confidence. */
@Composable
fun ScoreBadge(item: TokenFeedback) {
    // Word statuses borrow tier colours: correct uses the excellent colour, accent uses pass,
    // missing uses fail, and extra words use the theme's muted colour.
    val color = when (item.status) {
        TokenStatus.CORRECT -> tierColor(ScoreTier.EXCELLENT)
        TokenStatus.ACCENT -> tierColor(ScoreTier.PASS)
        TokenStatus.MISSING -> tierColor(ScoreTier.FAIL)
        TokenStatus.EXTRA -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The status colour at 12% opacity tints the badge behind the word.
    Surface(color = color.copy(alpha = 0.12f), shape = MaterialTheme.shapes.small) {
        // A confidence of 0.94 is shown as 94; no confidence passes null.
        ResultText.Word(item, color, item.confidence?.let { (it * 100).roundToInt() }).Content()
    }
}

@Composable
fun ScoreBanner(label: String, value: String, decision: CandidateDecision) {
    // As an expression this when must be exhaustive, so Neutral covers every CandidateDecision and
    // always maps to the primary colour.
    val color = when (decision) {
        CandidateDecision.Neutral -> MaterialTheme.colorScheme.primary
    }
    Surface(color = color.copy(alpha = 0.12f), shape = MaterialTheme.shapes.small) { ResultText.Phrase(color, label, value).Content() }
}
