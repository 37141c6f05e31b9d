/*
 * Holds a label and value pair. When invoked with a composer, it draws the pair either as a
 * LabelValueRow from SpeakingPracticeUi or as a LabeledRow from app.reader.SharedRows, depending
 * on variant.
 */
package app.speaking;

public final class ModeActionLambda implements te.e_2 {
    public final int variant;
    public final String label;
    public final String value;

    /**
     * The argument order (label, flags, variant, value) differs from the field order, and flags is
     * not kept.
     */
    public ModeActionLambda(String label, int flags, int variant, String value) {
        this.variant = variant;
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        s0.o_2 composer = (s0.o_2) composerArg;
        switch (variant) {
            case 0:
                // Variant 0 derives its flag value from 7, and the default branch derives it from
                // 1.
                int updateChangedFlags = s0.d_2.b0(7);
                app.learner.data.SpeakingPracticeUi.LabelValueRow(this.label, this.value, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = s0.d_2.b0(1);
                app.reader.SharedRows.LabeledRow(this.label, this.value, composer, updateChangedFlags2);
                break;
        }
        return ge.p_2.a;
    }
}
