/*
 * Holds a modifier, a w.c1_2 state, two floats, an onClick te.c_2 value and a change mask. On
 * two-argument invoke it renders VocabularyScreensKt.ConversationThemesSection with them, passing
 * changedFlags | 1.
 */
package vocabulary;

public final class SpeakingRowLambda implements te.e_2 {
    public final r.m1_2 modifier;
    public final w.c1_2 state;
    public final float width;
    public final float height;
    public final te.c_2 onClick;
    public final int changedFlags;

    public SpeakingRowLambda(r.m1_2 dragState, w.c1_2 scrollStateHolder, float f10, float f11, te.c_2 function1, int i10) {
        this.modifier = dragState;
        this.state = scrollStateHolder;
        this.width = f10;
        this.height = f11;
        this.onClick = function1;
        this.changedFlags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((s0.o_2) obj, ((Number) obj2).intValue());
        return ge.p_2.a;
    }

    public final void invoke(s0.o_2 composer, int i10) {
        // Same call as VocabularyCardContent's ordinal-2 branch, which passes its contentPadding
        // and sizeConfig in these positions.
        VocabularyScreensKt.ConversationThemesSection(this.modifier, this.state, this.width, this.height, this.onClick, composer, s0.d_2.b0(this.changedFlags | 1));
    }
}
