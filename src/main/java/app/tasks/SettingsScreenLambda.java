/*
 * Holds a SettingsUiState, seven change callbacks, a scroll state, an action and an int, and
 * forwards them unchanged to ParcelReader.SettingsContent whenever invoke is given a composer.
 */
package app.tasks;

import app.settings.ParcelReader;
import w.c1_2;

public final class SettingsScreenLambda implements te.e_2 {
    public final SettingsUiState state;
    public final te.c_2 onFirstChange;
    public final te.c_2 onSecondChange;
    public final te.c_2 onThirdChange;
    public final te.c_2 onFourthChange;
    public final te.c_2 onFifthChange;
    public final te.c_2 onSixthChange;
    public final te.c_2 onSeventhChange;
    public final c1_2 scrollState;
    public final te.a_2 action;
    /**
     * Kept for invoke, which passes s0.d_2.b0(changed | 1) as the last argument; changed 2 gives
     * b0(3).
     */
    public final int changed;

    public SettingsScreenLambda(SettingsUiState state, te.c_2 onFirstChange, te.c_2 onSecondChange, te.c_2 onThirdChange, te.c_2 onFourthChange, te.c_2 onFifthChange, te.c_2 onSixthChange, te.c_2 onSeventhChange, c1_2 scrollState, te.a_2 action, int changed) {
        this.state = state;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onThirdChange = onThirdChange;
        this.onFourthChange = onFourthChange;
        this.onFifthChange = onFifthChange;
        this.onSixthChange = onSixthChange;
        this.onSeventhChange = onSeventhChange;
        this.scrollState = scrollState;
        this.action = action;
        this.changed = changed;
    }

    /**
     * The flags argument must be an Integer or the cast throws, yet its value is ignored. The
     * callbacks go out in the order they were stored, so their positions carry their meaning.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) flagsArg).intValue();
        ParcelReader.SettingsContent(this.state, this.onFirstChange, this.onSecondChange, this.onThirdChange, this.onFourthChange, this.onFifthChange, this.onSixthChange, this.onSeventhChange, this.scrollState, this.action, composer, s0.d_2.b0(this.changed | 1));
        return ge.p_2.a;
    }
}
