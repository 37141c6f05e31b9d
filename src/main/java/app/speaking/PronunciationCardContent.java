/*
 * Forwards its seven stored values to SpeakingPracticeUi.AccuracyRow as a Function2 callback. It
 * adds the composer taken from the first argument and s0.d_2.b0(flags | 1).
 */
package app.speaking;

import app.learner.data.SpeakingPracticeUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PronunciationCardContent implements Function2 {
    public final Double score;
    public final ScoreTier state;
    public final Integer width;
    public final Integer height;
    public final String label;
    public final float elevation;
    public final int flags;

    public PronunciationCardContent(Double score, ScoreTier pronunciationCardState, Integer width, Integer height, String label, float paddingVertical, int flags) {
        this.score = score;
        this.state = pronunciationCardState;
        this.width = width;
        this.height = height;
        this.label = label;
        this.elevation = paddingVertical;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        ((Integer) obj2).intValue();
        // The second argument is only unboxed and never used, so it must be a non-null Integer.
        // flags always has its lowest bit set before b0 receives it.
        SpeakingPracticeUi.AccuracyRow(this.score, this.state, this.width, this.height, this.label, this.elevation, composer, s0.d_2.b0(this.flags | 1));
        return Unit.INSTANCE;
    }
}
