/*
 * Handles a Boolean permission result and always writes it to permissionGranted first. On a grant,
 * any recording asked for earlier through pendingRecord or pendingRetry is started, with the full
 * set of recorder, level, timer, waveform and error holders this object carries. On a denial, both
 * pending requests are cleared and permissionDenied is raised. The caller owns every holder, and
 * this class only passes them to SpeakingPracticeUi.startRecording.
 */
package app.speaking;

import android.content.Context;

public final class RecordingToggleHandler implements te.c_2 {
    public final s0.s0_2 permissionGranted;
    public final s0.s0_2 pendingRecord;
    public final s0.s0_2 pendingRetry;
    public final app.playback.PlaybackControls playback;
    public final Context context;
    public final SpeakingPracticeUiState uiState;
    public final te.c_2 onAudioCaptured;
    public final CooldownKind cooldown;
    public final te.a_2 onRecordingStarted;
    public final s0.s0_2 recorderState;
    public final s0.s0_2 outputFileState;
    public final s0.s0_2 levelState;
    public final te.e_2 onEvaluate;
    public final s0.s0_2 elapsedState;
    public final s0.s0_2 timerState;
    public final s0.s0_2 waveformState;
    public final s0.s0_2 errorState;
    public final s0.s0_2 permissionDenied;

    public RecordingToggleHandler(s0.s0_2 permissionGranted, s0.s0_2 pendingRecord, s0.s0_2 pendingRetry, app.playback.PlaybackControls playback, Context context, SpeakingPracticeUiState uiState, te.c_2 onAudioCaptured, CooldownKind cooldown, te.a_2 onRecordingStarted, s0.s0_2 recorderState, s0.s0_2 outputFileState, s0.s0_2 levelState, te.e_2 onEvaluate, s0.s0_2 elapsedState, s0.s0_2 timerState, s0.s0_2 waveformState, s0.s0_2 errorState, s0.s0_2 permissionDenied) {
        this.permissionGranted = permissionGranted;
        this.pendingRecord = pendingRecord;
        this.pendingRetry = pendingRetry;
        this.playback = playback;
        this.context = context;
        this.uiState = uiState;
        this.onAudioCaptured = onAudioCaptured;
        this.cooldown = cooldown;
        this.onRecordingStarted = onRecordingStarted;
        this.recorderState = recorderState;
        this.outputFileState = outputFileState;
        this.levelState = levelState;
        this.onEvaluate = onEvaluate;
        this.elapsedState = elapsedState;
        this.timerState = timerState;
        this.waveformState = waveformState;
        this.errorState = errorState;
        this.permissionDenied = permissionDenied;
    }

    @Override
    public final Object invoke(Object result) {
        Boolean granted = (Boolean) result;
        // Unboxing means a null result throws NullPointerException here, so the callback must
        // receive a non-null Boolean.
        boolean booleanValue = granted;
        this.permissionGranted.setValue(granted);
        s0.s0_2 pendingRecord = this.pendingRecord;
        s0.s0_2 pendingRetry = this.pendingRetry;
        // If neither pending flag is set, a grant only records permissionGranted and starts
        // nothing.
        if (booleanValue) {
            // Resume a recording that was requested before the result arrived
            if ((Boolean) pendingRecord.getValue() || (Boolean) pendingRetry.getValue()) {
                app.learner.data.SpeakingPracticeUi.startRecording(this.playback, this.context, this.uiState, this.onAudioCaptured, this.cooldown, this.onRecordingStarted, pendingRecord, pendingRetry, this.recorderState, this.outputFileState, this.levelState, this.onEvaluate, this.elapsedState, this.timerState, this.waveformState, this.errorState);
            }
        } else {
            // Both pending flags are cleared, so a later grant does not start a recording
            // requested before this denial. pendingRecord is set directly, while pendingRetry goes
            // through writeFlagState.
            pendingRecord.setValue(Boolean.FALSE);
            app.learner.data.SpeakingPracticeUi.writeFlagState(pendingRetry, false);
            // Raised only after both pending requests are dropped.
            this.permissionDenied.setValue(Boolean.TRUE);
        }
        return ge.p_2.a;
    }
}
