/*
 * Stores a list, an enabled flag, an onClick te.c_2 value and a change mask. On two-argument
 * invoke it renders VocabularyScreensKt.RatingRow with them, passing changedFlags | 1 in place of
 * the int it receives.
 */
package vocabulary;

import java.util.List;

public final class VocabularyListLambda implements te.e_2 {
    public final List items;
    public final boolean enabled;
    public final te.c_2 onClick;
    public final int changedFlags;

    public VocabularyListLambda(List list, boolean z10, te.c_2 function1, int i10) {
        this.items = list;
        this.enabled = z10;
        this.onClick = function1;
        this.changedFlags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((s0.o_2) obj, ((Number) obj2).intValue());
        return ge.p_2.a;
    }

    public final void invoke(s0.o_2 composer, int i10) {
        VocabularyScreensKt.RatingRow(this.items, this.enabled, this.onClick, composer, s0.d_2.b0(this.changedFlags | 1));
    }
}
