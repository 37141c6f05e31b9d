/*
 * Holds the arguments for one StyledLabel call and replays them whenever it is invoked with a
 * composer, so the label can be drawn again with the same text, number, selection and flag values.
 */
package app.speaking;

public final class ChoiceLambda implements te.e_2 {
    public final String text;
    public final int number;
    public final boolean selected;
    public final int changedFlags;
    public final int defaultFlags;

    public ChoiceLambda(String text, int number, boolean selected, int changedFlags, int defaultFlags) {
        this.text = text;
        this.number = number;
        this.selected = selected;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        // Bit 0 is forced on before the value goes through s0.d_2.b0. For example, changedFlags 6
        // is passed on as 7, while 7 stays 7.
        int updateChangedFlags = s0.d_2.b0(this.changedFlags | 1);
        app.learner.data.SpeakingPracticeUi.StyledLabel(this.text, this.number, this.selected, composer, updateChangedFlags, this.defaultFlags);
        return ge.p_2.a;
    }
}
