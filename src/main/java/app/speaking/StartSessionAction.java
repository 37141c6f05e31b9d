/*
 * Stops an active recording by passing every recorder, timer and feedback state holder, plus the
 * audio and evaluation callbacks, to SpeakingPracticeUi.stopRecording. It never starts a
 * recording.
 */
package app.speaking;

public final class StartSessionAction implements te.a_2 {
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

    /**
     * The parameter order differs from the field order: cooldown comes first and the two callbacks
     * come last.
     */
    public StartSessionAction(CooldownKind cooldown, s0.s0_2 isRecording, s0.s0_2 recorderState, s0.s0_2 outputFileState, s0.s0_2 levelState, s0.s0_2 elapsedState, s0.s0_2 timerState, s0.s0_2 pendingRecord, s0.s0_2 feedbackShown, s0.s0_2 errorState, te.c_2 onAudioCaptured, te.e_2 onEvaluate) {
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
    }

    @Override
    public final Object invoke() {
        // The same isRecording holder is read for the guard and then passed on to stopRecording.
        s0.s0_2 isRecording = this.isRecording;
        // Only acts while a recording is running
        if (app.learner.data.SpeakingPracticeUi.readBooleanState(isRecording)) {
            app.learner.data.SpeakingPracticeUi.stopRecording(this.cooldown, this.recorderState, this.outputFileState, this.levelState, this.elapsedState, this.timerState, isRecording, this.pendingRecord, this.feedbackShown, this.errorState, this.onAudioCaptured, this.onEvaluate);
        }
        return ge.p_2.a;
    }
}
