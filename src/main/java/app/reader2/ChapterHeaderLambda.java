/*
 * Stores seven values and two flag ints. On each invoke it forwards the values with the Composer
 * cast from p1 to app.toc.ReaderComposables.showTocEntry, along with one converted flag word and
 * one raw flag word, and returns Unit.INSTANCE.
 */
package app.reader2;

import app.toc.ReaderComposables;
import ge.Unit;
import r1.ImageVector;
import s0.Composer;
import te.Function0;
import te.Function2;

public final class ChapterHeaderLambda implements Function2 {
    public final String title;
    public final ImageVector icon;
    public final boolean enabled;
    public final Function0 onBack;
    public final e1.q_2 theme;
    public final boolean showBack;
    public final boolean showSettings;
    public final int flags1;
    public final int flags2;

    public ChapterHeaderLambda(String title, ImageVector icon, boolean enabled, Function0 onBack, e1.q_2 theme, boolean showBack, boolean showSettings, int flags1, int flags2) {
        this.title = title;
        this.icon = icon;
        this.enabled = enabled;
        this.onBack = onBack;
        this.theme = theme;
        this.showBack = showBack;
        this.showSettings = showSettings;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = (Integer) p2;
        String title = this.title;
        ImageVector icon = this.icon;
        boolean enabled = this.enabled;
        Function0 onBack = this.onBack;
        e1.q_2 theme = this.theme;
        boolean showBack = this.showBack;
        boolean showSettings = this.showSettings;
        // flags1 gets bit 0 set before it goes through s0.d_2.updateChangedFlags, so a flags1 of 6
        // is passed in as 7. flags2 is forwarded unchanged after the Composer, in the last
        // argument slot.
        int $dirty = s0.d_2.updateChangedFlags(this.flags1 | 1);
        ReaderComposables.showTocEntry(title, icon, enabled, onBack, theme, showBack, showSettings, $composer, $dirty, this.flags2);
        return Unit.INSTANCE;
    }
}
