/*
 * Carries an int and a payload and, on invoke, hands them with the composer to one of five UI
 * functions picked by mode. Modes 0 to 3 treat the payload as a te.a_2 action, and any other mode
 * treats it as a String for TranslationSegment.
 */
package app.tasks;

import app.ui.vocabulary.ComposeUiHelpers;
import app.util.ComposeUtils;
import app.vocabulary.ui.VocabularyScreens;
import vocabulary.VocabularyScreensKt;

public final class MultiActionLambda implements te.e_2 {
    public final int mode;
    public final int value;
    public final Object payload;

    /**
     * Sets mode 3, so this constructor always pairs with the ProgressDots branch.
     */
    public MultiActionLambda(int value, int changed, te.a_2 action) {
        this.mode = 3;
        this.value = value;
        this.payload = action;
    }

    public MultiActionLambda(Object payload, int value, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.mode) {
            case 0: {
                te.a_2 action = (te.a_2) this.payload;
                s0.o_2 composer = (s0.o_2) composerArg;
                ((Integer) flagsArg).intValue();
                // value | 1 forces the lowest bit on before s0.d_2.b0: value 6 becomes 7, and 7
                // stays 7.
                ComposeUtils.CommunitySection(s0.d_2.b0(this.value | 1), composer, action);
                break;
            }
            case 1: {
                te.a_2 action = (te.a_2) this.payload;
                s0.o_2 composer = (s0.o_2) composerArg;
                ((Integer) flagsArg).intValue();
                VocabularyScreensKt.ActionButton(s0.d_2.b0(this.value | 1), composer, action);
                break;
            }
            case 2: {
                te.a_2 action = (te.a_2) this.payload;
                s0.o_2 composer = (s0.o_2) composerArg;
                ((Integer) flagsArg).intValue();
                VocabularyScreensKt.SecondaryActionButton(s0.d_2.b0(this.value | 1), composer, action);
                break;
            }
            case 3: {
                te.a_2 action = (te.a_2) this.payload;
                s0.o_2 composer = (s0.o_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Here value is passed straight through as the first argument of ProgressDots, and
                // the flag word is the fixed s0.d_2.b0(49) instead of being derived from value.
                int changed = s0.d_2.b0(49);
                VocabularyScreens.ProgressDots(this.value, action, composer, changed);
                break;
            }
            // A payload that is not a String throws ClassCastException in this branch.
            default: {
                String text = (String) this.payload;
                s0.o_2 composer = (s0.o_2) composerArg;
                ((Integer) flagsArg).intValue();
                ComposeUiHelpers.TranslationSegment(text, composer, s0.d_2.b0(this.value | 1));
                break;
            }
        }
        return ge.p_2.a;
    }
}
