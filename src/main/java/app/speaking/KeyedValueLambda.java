/*
 * Captures a label and a long value and draws them through TitledValue when invoked with a
 * composer.
 */
package app.speaking;

public final class KeyedValueLambda implements te.e_2 {
    public final String label;
    public final long value;

    public KeyedValueLambda(String label, long value, int flags) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        // This lambda derives its flag value from 7 rather than 1. Neither the flags constructor
        // argument nor changedArg affects the call.
        int updateChangedFlags = s0.d_2.b0(7);
        app.learner.data.SpeakingPracticeUi.TitledValue(this.label, this.value, composer, updateChangedFlags);
        return ge.p_2.a;
    }
}
