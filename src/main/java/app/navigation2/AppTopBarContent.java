/*
 * Supplies two kinds of composable content behind one Function2: kind 0 draws a ChapterTitle's
 * icon and label, and kind 1 draws a ScreenInfo's title as text. Each constructor fixes kind, item
 * and the flag, and invoke picks the branch from kind.
 */
package app.navigation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.ScreenInfo;

import app.ui.lambda.d9_2;
import app.ui.lambda.e9_2;
import app.ui.lambda.v2_2;
import app.ui.lambda.z8_2;

public final class AppTopBarContent implements Function2 {
    public final int kind;
    public final Object item;
    public final boolean isDark;

    public AppTopBarContent(ScreenInfo theme, boolean scrolled) {
        this.kind = 1;
        this.item = theme;
        this.isDark = scrolled;
    }

    public AppTopBarContent(boolean isDark, ChapterTitle title) {
        this.kind = 0;
        this.isDark = isDark;
        this.item = title;
    }

    @Override
    public final Object invoke(Object $composer, Object changed) {
        // Only the ScreenInfo constructor sets kind 1, but any value other than 0 reaches the
        // default branch.
        switch (this.kind) {
            case 0: {
                s0.o_2 composer = (s0.o_2) $composer;
                int intValue = ((Number) changed).intValue();
                ChapterTitle title = (ChapterTitle) this.item;
                // Draws unless the low two bits of changed equal 2 and composer.F() returns true,
                // in which case T() is called instead; for example changed 6 gives 6 & 3 = 2.
                if ((intValue & 3) != 2 || !composer.F()) {
                    // The flag picks selectedIcon when true and unselectedIcon when false.
                    v2_2.b(this.isDark ? title.selectedIcon : title.unselectedIcon, title.label, null, 0L, composer, 0, 12);
                    break;
                } else {
                    composer.T();
                    break;
                }
            }
            default: {
                s0.o_2 composer2 = (s0.o_2) $composer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.F()) {
                    String title2 = ((ScreenInfo) this.item).title;
                    // The flag picks r2.r_2.i over r2.r_2.f, and the last value argument is read
                    // from the composer through e9_2.a.
                    z8_2.b(title2, null, 0L, 0L, null, this.isDark ? r2.r_2.i : r2.r_2.f, null, 0L, null, 0L, 0, false, 0, 0, ((d9_2) composer2.k(e9_2.a)).m, composer2, 0, 0, 65502);
                    break;
                } else {
                    composer2.T();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
