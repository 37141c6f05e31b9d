/*
 * Stores four values and, on each invoke, forwards them with the Composer cast from p1 to
 * app.toc.ReaderComposables.showTocButton. It passes a flag word derived from the constant 1 and
 * returns Unit.INSTANCE.
 */
package app.reader2;

import app.toc.ReaderComposables;
import ge.Unit;
import s0.Composer;
import te.Function0;
import te.Function2;

public final class ChapterFooterLambda implements Function2 {
    public final boolean showNext;
    public final Function0 onNext;
    public final boolean showPrev;
    public final e1.q_2 theme;

    public ChapterFooterLambda(boolean showNext, Function0 onNext, boolean showPrev, e1.q_2 theme, int changed) {
        this.showNext = showNext;
        this.onNext = onNext;
        this.showPrev = showPrev;
        this.theme = theme;
    }

    public Object invoke(Object p1, Object p2) {
        // A p1 that is not a Composer throws ClassCastException, and a null p2 throws
        // NullPointerException when it is unboxed.
        Composer $composer = (Composer) p1;
        int $changed = (Integer) p2;
        boolean showNext = this.showNext;
        Function0 onNext = this.onNext;
        boolean showPrev = this.showPrev;
        e1.q_2 theme = this.theme;
        int $dirty = s0.d_2.updateChangedFlags(1);
        ReaderComposables.showTocButton(showNext, onNext, showPrev, theme, $composer, $dirty);
        return Unit.INSTANCE;
    }
}
