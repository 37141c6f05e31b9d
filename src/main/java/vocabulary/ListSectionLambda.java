/*
 * Holds a word list, an x.r_2 state, four floats, an enabled flag and an onClick te.c_2 value. On
 * two-argument invoke it passes them in that order, with the composer, to
 * VocabularyScreens.WordFlowLayout.
 */
package vocabulary;

import app.vocabulary.ui.VocabularyScreens;
import java.util.List;

public final class ListSectionLambda implements te.e_2 {
    public final List items;
    public final x.r_2 state;
    public final float spacing;
    public final float padding;
    public final float width;
    public final float height;
    public final boolean enabled;
    public final te.c_2 onClick;

    public ListSectionLambda(List list, x.r_2 dragController, float f10, float f11, float f12, float f13, boolean z10, te.c_2 function1, int i10) {
        this.items = list;
        this.state = dragController;
        this.spacing = f10;
        this.padding = f11;
        this.width = f12;
        this.height = f13;
        this.enabled = z10;
        this.onClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((s0.o_2) obj, ((Number) obj2).intValue());
        return ge.p_2.a;
    }

    public final void invoke(s0.o_2 composer, int i10) {
        // No change mask is kept here, so each call passes the value s0.d_2.b0 computes from the
        // constant 1, whatever int invoke received.
        VocabularyScreens.WordFlowLayout(this.items, this.state, this.spacing, this.padding, this.width, this.height, this.enabled, this.onClick, composer, s0.d_2.b0(1));
    }
}
