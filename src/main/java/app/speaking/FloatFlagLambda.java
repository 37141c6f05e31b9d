/*
 * Replays a PlaybackSpeedButton call with the captured speed, speed-change callback and enabled
 * flag whenever it is invoked with a composer.
 */
package app.speaking;

public final class FloatFlagLambda implements te.e_2 {
    public final float speed;
    public final te.c_2 onSpeedChange;
    public final boolean enabled;

    /**
     * The flags argument is not stored, and the call always uses a value derived from 1.
     */
    public FloatFlagLambda(float speed, te.c_2 onSpeedChange, boolean enabled, int flags) {
        this.speed = speed;
        this.onSpeedChange = onSpeedChange;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        int updateChangedFlags = s0.d_2.b0(1);
        app.learner.data.SpeakingPracticeUi.PlaybackSpeedButton(this.speed, this.onSpeedChange, this.enabled, composer, updateChangedFlags);
        return ge.p_2.a;
    }
}
