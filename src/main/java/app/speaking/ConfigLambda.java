/*
 * Captures a NotificationContent result with a score, label, highlight flag and fraction, and
 * replays them into AccuracyRow when invoked with a composer.
 */
package app.speaking;

public final class ConfigLambda implements te.e_2 {
    public final NotificationContent result;
    public final int score;
    public final String label;
    public final boolean highlighted;
    public final float fraction;

    /**
     * The flags argument is accepted but not stored, so it has no effect on the later call.
     */
    public ConfigLambda(NotificationContent result, int score, String label, boolean highlighted, float fraction, int flags) {
        this.result = result;
        this.score = score;
        this.label = label;
        this.highlighted = highlighted;
        this.fraction = fraction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        // The flag value is always derived from the constant 1, and changedArg is ignored.
        int updateChangedFlags = s0.d_2.b0(1);
        app.learner.data.SpeakingPracticeUi.AccuracyRow(this.result, this.score, this.label, this.highlighted, this.fraction, composer, updateChangedFlags);
        return ge.p_2.a;
    }
}
