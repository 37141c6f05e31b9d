/*
 * Decides what a press of the main session button does, based on the current UI state. It stops a
 * running recording, moves past a shown evaluation, or starts the record flow through
 * onRecordClick. It carries every state holder and callback those three paths need and passes them
 * unchanged to SpeakingPracticeUi.
 */
package app.speaking;

import android.content.Context;

public final class RestoreSessionAction implements te.a_2 {
    public final SpeakingPracticeUiState uiState;
    public final te.a_2 onContinue;
    public final s0.s0_2 isRecording;
    public final CooldownKind cooldown;
    public final te.c_2 onAudioCaptured;
    public final te.e_2 onEvaluate;
    public final s0.s0_2 recorderState;
    public final s0.s0_2 outputFileState;
    public final s0.s0_2 levelState;
    public final s0.s0_2 elapsedState;
    public final s0.s0_2 timerState;
    public final s0.s0_2 pendingRecord;
    public final s0.s0_2 feedbackShown;
    public final s0.s0_2 errorState;
    public final e.i_2 permissionLauncher;
    public final app.playback.PlaybackControls playback;
    public final cf.d0_2 scope;
    public final s0.s0_2 permissionGranted;
    public final s0.s0_2 pendingRetry;
    public final Context context;
    public final te.a_2 onRecordingStarted;

    public RestoreSessionAction(SpeakingPracticeUiState uiState, te.a_2 onContinue, s0.s0_2 isRecording, CooldownKind cooldown, te.c_2 onAudioCaptured, te.e_2 onEvaluate, s0.s0_2 recorderState, s0.s0_2 outputFileState, s0.s0_2 levelState, s0.s0_2 elapsedState, s0.s0_2 timerState, s0.s0_2 pendingRecord, s0.s0_2 feedbackShown, s0.s0_2 errorState, e.i_2 permissionLauncher, app.playback.PlaybackControls playback, cf.d0_2 scope, s0.s0_2 permissionGranted, s0.s0_2 pendingRetry, Context context, te.a_2 onRecordingStarted) {
        this.uiState = uiState;
        this.onContinue = onContinue;
        this.isRecording = isRecording;
        this.cooldown = cooldown;
        this.onAudioCaptured = onAudioCaptured;
        this.onEvaluate = onEvaluate;
        this.recorderState = recorderState;
        this.outputFileState = outputFileState;
        this.levelState = levelState;
        this.elapsedState = elapsedState;
        this.timerState = timerState;
        this.pendingRecord = pendingRecord;
        this.feedbackShown = feedbackShown;
        this.errorState = errorState;
        this.permissionLauncher = permissionLauncher;
        this.playback = playback;
        this.scope = scope;
        this.permissionGranted = permissionGranted;
        this.pendingRetry = pendingRetry;
        this.context = context;
        this.onRecordingStarted = onRecordingStarted;
    }

    @Override
    public final Object invoke() {
        SpeakingPracticeUiState uiState = this.uiState;
        // Ignored while auto-advancing or once the attempts for this sentence are used up
        if (!uiState.autoAdvancePending && uiState.attemptsForCurrent < 3) {
            // For example, attemptsForCurrent 2 lets the press through, while 3 or more turns it
            // into a no-op.
            s0.s0_2 isRecording = this.isRecording;
            boolean readBooleanState = app.learner.data.SpeakingPracticeUi.readBooleanState(isRecording);
            // A running recording takes priority and is stopped through stopRecording, with
            // onAudioCaptured and onEvaluate passed along, even in the FEEDBACK phase.
            if (readBooleanState) {
                app.learner.data.SpeakingPracticeUi.stopRecording(this.cooldown, this.recorderState, this.outputFileState, this.levelState, this.elapsedState, this.timerState, isRecording, this.pendingRecord, this.feedbackShown, this.errorState, this.onAudioCaptured, this.onEvaluate);
            } else if (uiState.phase == SpeakingPhase.FEEDBACK && uiState.evaluation != null) {
                // feedbackShown is set to true before onContinue runs, so the callback already
                // sees the feedback marked as shown.
                app.learner.data.SpeakingPracticeUi.writeFlagState(this.feedbackShown, true);
                this.onContinue.invoke();
            } else {
                // The trailing false is fixed for this path. Every other argument is captured
                // state passed on unchanged.
                app.learner.data.SpeakingPracticeUi.onRecordClick(this.permissionLauncher, uiState, this.playback, this.scope, this.permissionGranted, this.pendingRecord, this.feedbackShown, this.outputFileState, this.levelState, this.pendingRetry, this.context, this.onAudioCaptured, this.cooldown, this.onRecordingStarted, isRecording, this.onEvaluate, this.recorderState, this.elapsedState, this.timerState, this.errorState, false);
            }
        }
        return ge.p_2.a;
    }
}
