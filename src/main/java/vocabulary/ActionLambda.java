/*
 * Implements te.e_2 and holds one Object value and a boolean; variant picks what is drawn: 0 casts
 * the value to te.a_2 for VocabularyScreensKt.SelectableRow, and any other variant casts it to
 * String for SpeakingPracticeUi.StatusText.
 */
package vocabulary;

import app.learner.data.SpeakingPracticeUi;

public final class ActionLambda implements te.e_2 {
    public final int variant;
    public final boolean flag;
    public final Object value;

    public ActionLambda(Object value, boolean z10, int changed, int variant) {
        this.variant = variant;
        // The value is typed only as Object and the variant decides the cast, so a value of the
        // other type throws ClassCastException on invoke.
        this.value = value;
        this.flag = z10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
            default:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
        }
    }

    public final void invoke(s0.o_2 $composer, int $changed) {
        switch (this.variant) {
            case 0:
                VocabularyScreensKt.SelectableRow(s0.d_2.b0(1), $composer, (te.a_2) this.value, this.flag);
                break;
            default:
                SpeakingPracticeUi.StatusText((String) this.value, this.flag, $composer, s0.d_2.b0(1));
                break;
        }
    }
}
