/*
 * Keeps two booleans with their change callbacks, plus an AppLanguage with its callback, and
 * redraws ComposeUtils.MediaControlsSection from them each time invoke gets a composer.
 */
package app.tasks;

import app.prefs.settings.AppLanguage;
import app.util.ComposeUtils;

public final class ToggleOptionsLambda implements te.e_2 {
    public final boolean firstEnabled;
    public final te.c_2 onFirstChange;
    public final boolean secondEnabled;
    public final te.c_2 onSecondChange;
    public final AppLanguage language;
    public final te.c_2 onLanguageChange;
    public final int changed;

    public ToggleOptionsLambda(boolean firstEnabled, te.c_2 onFirstChange, boolean secondEnabled, te.c_2 onSecondChange, AppLanguage language, te.c_2 onLanguageChange, int changed) {
        this.firstEnabled = firstEnabled;
        this.onFirstChange = onFirstChange;
        this.secondEnabled = secondEnabled;
        this.onSecondChange = onSecondChange;
        this.language = language;
        this.onLanguageChange = onLanguageChange;
        this.changed = changed;
    }

    /**
     * The second argument is unboxed only as a cast check. The last argument is s0.d_2.b0(changed
     * | 1), so changed 0 sends b0(1).
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) flagsArg).intValue();
        ComposeUtils.MediaControlsSection(this.firstEnabled, this.onFirstChange, this.secondEnabled, this.onSecondChange, this.language, this.onLanguageChange, composer, s0.d_2.b0(this.changed | 1));
        return ge.p_2.a;
    }
}
