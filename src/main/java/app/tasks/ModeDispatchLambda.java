/*
 * Chooses one of three screens by mode and draws it with a shared scroll state and action, taking
 * the composer from the invoke arguments.
 */
package app.tasks;

import app.reader.ReaderScreens;
import app.util3.AppUtils;
import app.vocabulary.ui.VocabularyScreens;
import w.c1_2;

public final class ModeDispatchLambda implements te.e_2 {
    public final int mode;
    public final c1_2 scrollState;
    public final te.a_2 action;

    public ModeDispatchLambda(c1_2 scrollState, te.a_2 action, int changed, int mode) {
        this.mode = mode;
        this.scrollState = scrollState;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int currentMode = this.mode;
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) flagsArg).intValue();
        // Mode 0 gives AppUtils.SettingsScreen and mode 1 gives MyVocabularyScreen. Every other
        // value, negative ones included, falls through to ReaderScreen, so an unexpected mode
        // shows the reader instead of failing.
        switch (currentMode) {
            case 0:
                AppUtils.SettingsScreen(this.scrollState, this.action, composer, s0.d_2.b0(1));
                break;
            case 1:
                VocabularyScreens.MyVocabularyScreen(this.scrollState, this.action, composer, s0.d_2.b0(1));
                break;
            default:
                ReaderScreens.ReaderScreen(this.scrollState, this.action, composer, s0.d_2.b0(1));
                break;
        }
        return ge.p_2.a;
    }
}
