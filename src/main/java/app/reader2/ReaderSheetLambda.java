/*
 * Stores eight values. On each invoke it casts p1 to a Composer, forwards the values with that
 * Composer to ChapterReaderScreens.launchReaderFromDeepLink together with a flag word derived from
 * a fixed constant, and returns Unit.INSTANCE.
 */
package app.reader2;

import ge.Unit;
import s0.Composer;
import te.Function0;
import te.Function1;
import te.Function2;

public final class ReaderSheetLambda implements Function2 {
    public final String title;
    public final int index;
    /**
     * iconRes and badgeRes are boxed Integers, forwarded as references without being unboxed here.
     */
    public final Integer iconRes;
    public final Integer badgeRes;
    public final w.c1_2 sheetState;
    public final Function1 content;
    public final Function0 onDismiss;
    public final te.f_2 onAction;

    public ReaderSheetLambda(String title, int index, Integer iconRes, Integer badgeRes, w.c1_2 sheetState, Function1 content, Function0 onDismiss, te.f_2 onAction, int changed) {
        this.title = title;
        this.index = index;
        this.iconRes = iconRes;
        this.badgeRes = badgeRes;
        this.sheetState = sheetState;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
    }

    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = (Integer) p2;
        String title = this.title;
        int index = this.index;
        Integer iconRes = this.iconRes;
        Integer badgeRes = this.badgeRes;
        w.c1_2 sheetState = this.sheetState;
        Function1 content = this.content;
        Function0 onDismiss = this.onDismiss;
        te.f_2 onAction = this.onAction;
        // The flag word always comes from the fixed value 24577, so it is the same on every
        // invoke.
        int $dirty = s0.d_2.updateChangedFlags(24577);
        ChapterReaderScreens.launchReaderFromDeepLink(title, index, iconRes, badgeRes, sheetState, content, onDismiss, onAction, $composer, $dirty);
        return Unit.INSTANCE;
    }
}
