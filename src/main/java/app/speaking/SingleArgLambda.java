/*
 * Replays a LevelIndicator call with the captured level when invoked with a composer. The flags
 * argument is discarded, and the flag value is always derived from 1.
 */
package app.speaking;

public final class SingleArgLambda implements te.e_2 {
    public final int level;

    public SingleArgLambda(int level, int flags) {
        this.level = level;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        int updateChangedFlags = s0.d_2.b0(1);
        app.learner.data.SpeakingPracticeUi.LevelIndicator(this.level, composer, updateChangedFlags);
        return ge.p_2.a;
    }
}
