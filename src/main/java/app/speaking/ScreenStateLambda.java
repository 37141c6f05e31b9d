/*
 * Captures the UI state, navigation and recording callbacks, playback handlers and content padding
 * for the speaking practice screen, and replays them into SpeakingPracticeContent when invoked
 * with a composer.
 */
package app.speaking;

import w.a1_2;

public final class ScreenStateLambda implements te.e_2 {
    public final SpeakingPracticeUiState uiState;
    public final te.a_2 onBack;
    public final te.e_2 onEvaluate;
    public final te.c_2 onAudioCaptured;
    public final te.a_2 onRecordClick;
    public final te.a_2 onStopClick;
    public final te.a_2 onPlay;
    public final te.a_2 onRetry;
    public final te.a_2 onNext;
    public final te.c_2 onSpeedChange;
    public final a1_2 contentPadding;
    public final int changedFlags;

    /**
     * flags is dropped. Only changedFlags is kept, and it later feeds the second flag argument.
     */
    public ScreenStateLambda(SpeakingPracticeUiState uiState, te.a_2 onBack, te.e_2 onEvaluate, te.c_2 onAudioCaptured, te.a_2 onRecordClick, te.a_2 onStopClick, te.a_2 onPlay, te.a_2 onRetry, te.a_2 onNext, te.c_2 onSpeedChange, a1_2 contentPadding, int flags, int changedFlags) {
        this.uiState = uiState;
        this.onBack = onBack;
        this.onEvaluate = onEvaluate;
        this.onAudioCaptured = onAudioCaptured;
        this.onRecordClick = onRecordClick;
        this.onStopClick = onStopClick;
        this.onPlay = onPlay;
        this.onRetry = onRetry;
        this.onNext = onNext;
        this.onSpeedChange = onSpeedChange;
        this.contentPadding = contentPadding;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        // Two flag values are passed: the first is always derived from 1, and the second from the
        // captured changedFlags. The caller's flags reach only the second slot, and changedArg is
        // not used.
        int updateChangedFlags = s0.d_2.b0(1);
        int updateChangedFlags2 = s0.d_2.b0(this.changedFlags);
        app.learner.data.SpeakingPracticeUi.SpeakingPracticeContent(this.uiState, this.onBack, this.onEvaluate, this.onAudioCaptured, this.onRecordClick, this.onStopClick, this.onPlay, this.onRetry, this.onNext, this.onSpeedChange, this.contentPadding, composer, updateChangedFlags, updateChangedFlags2);
        return ge.p_2.a;
    }
}
