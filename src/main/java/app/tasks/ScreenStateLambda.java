/*
 * Keeps a SettingsUiState, six change callbacks, three actions, a ThemeMode, a modifier, padding
 * and an int, and replays them into ComposeUtils.SettingsScreen each time invoke supplies a
 * composer. Nothing is computed except the final flag word, so the order of the stored arguments
 * must match the target's parameter list.
 */
package app.tasks;

import app.prefs.settings.ThemeMode;
import app.util.ComposeUtils;
import w.a1_2;

public final class ScreenStateLambda implements te.e_2 {
    public final SettingsUiState state;
    public final te.c_2 onFirstChange;
    public final te.c_2 onSecondChange;
    public final te.c_2 onThirdChange;
    public final te.a_2 firstAction;
    public final te.c_2 onFourthChange;
    public final te.c_2 onFifthChange;
    public final te.a_2 secondAction;
    public final te.a_2 thirdAction;
    public final ThemeMode themeMode;
    public final te.c_2 onSixthChange;
    public final e1.q_2 modifier;
    public final a1_2 contentPadding;
    /**
     * Stored so invoke can pass changed | 1 to s0.d_2.b0: changed 0 gives 1, and changed 8 gives
     * 9.
     */
    public final int changed;

    public ScreenStateLambda(SettingsUiState state, te.c_2 onFirstChange, te.c_2 onSecondChange, te.c_2 onThirdChange, te.a_2 firstAction, te.c_2 onFourthChange, te.c_2 onFifthChange, te.a_2 secondAction, te.a_2 thirdAction, ThemeMode themeMode, te.c_2 onSixthChange, e1.q_2 modifier, a1_2 contentPadding, int changed) {
        this.state = state;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onThirdChange = onThirdChange;
        this.firstAction = firstAction;
        this.onFourthChange = onFourthChange;
        this.onFifthChange = onFifthChange;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.themeMode = themeMode;
        this.onSixthChange = onSixthChange;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.changed = changed;
    }

    /**
     * The second argument is unboxed only as a cast check; a null or a value of another type
     * throws before SettingsScreen is reached.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) flagsArg).intValue();
        ComposeUtils.SettingsScreen(this.state, this.onFirstChange, this.onSecondChange, this.onThirdChange, this.firstAction, this.onFourthChange, this.onFifthChange, this.secondAction, this.thirdAction, this.themeMode, this.onSixthChange, this.modifier, this.contentPadding, composer, s0.d_2.b0(this.changed | 1));
        return ge.p_2.a;
    }
}
