/*
 * Freezes one sentence's feedback card inputs at construction and replays them, in the same order,
 * into SentenceFeedbackCard when invoked with a composer. The texts, counters, state flags and
 * callbacks pass through unchanged. Only the two trailing flag values are worked out at call time.
 */
package app.speaking;

public final class SessionLambda implements te.e_2 {
    public final speaking.practice.SpeakingSentence sentence;
    public final NotificationContent evaluation;
    public final String recognizedText;
    public final String feedbackText;
    public final int attemptCount;
    /**
     * The recording and playback flags are snapshots taken at construction, so a change in any of
     * them needs a new instance.
     */
    public final boolean recording;
    public final boolean evaluating;
    public final boolean playing;
    public final boolean slowPlaying;
    public final boolean retryEnabled;
    public final String statusText;
    public final boolean nextEnabled;
    public final boolean lastSentence;
    public final float playbackSpeed;
    public final te.c_2 onSpeedChange;
    public final te.a_2 onPlay;
    public final te.a_2 onRetry;
    public final te.a_2 onNext;
    public final int changedFlags;

    /**
     * flags is not stored. changedFlags is kept for the second flag slot.
     */
    public SessionLambda(speaking.practice.SpeakingSentence sentence, NotificationContent evaluation, String recognizedText, String feedbackText, int attemptCount, boolean recording, boolean evaluating, boolean playing, boolean slowPlaying, boolean retryEnabled, String statusText, boolean nextEnabled, boolean lastSentence, float playbackSpeed, te.c_2 onSpeedChange, te.a_2 onPlay, te.a_2 onRetry, te.a_2 onNext, int flags, int changedFlags) {
        this.sentence = sentence;
        this.evaluation = evaluation;
        this.recognizedText = recognizedText;
        this.feedbackText = feedbackText;
        this.attemptCount = attemptCount;
        this.recording = recording;
        this.evaluating = evaluating;
        this.playing = playing;
        this.slowPlaying = slowPlaying;
        this.retryEnabled = retryEnabled;
        this.statusText = statusText;
        this.nextEnabled = nextEnabled;
        this.lastSentence = lastSentence;
        this.playbackSpeed = playbackSpeed;
        this.onSpeedChange = onSpeedChange;
        this.onPlay = onPlay;
        this.onRetry = onRetry;
        this.onNext = onNext;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        // The first flag value is always derived from 1 and the second from changedFlags.
        // changedArg is ignored, so the call depends only on what was captured at construction.
        int updateChangedFlags = s0.d_2.b0(1);
        int updateChangedFlags2 = s0.d_2.b0(this.changedFlags);
        app.learner.data.SpeakingPracticeUi.SentenceFeedbackCard(this.sentence, this.evaluation, this.recognizedText, this.feedbackText, this.attemptCount, this.recording, this.evaluating, this.playing, this.slowPlaying, this.retryEnabled, this.statusText, this.nextEnabled, this.lastSentence, this.playbackSpeed, this.onSpeedChange, this.onPlay, this.onRetry, this.onNext, composer, updateChangedFlags, updateChangedFlags2);
        return ge.p_2.a;
    }
}
