/*
 * Holds three captured values plus a flags word. When invoked with a composer, it renders one of
 * four panels chosen by kind and returns p_2.a. Every branch passes flags with bit 0 set through
 * d_2.b0, and none uses invoke's own change argument.
 */
package app.coroutines2;

import app.playback.SecondarySpacing;
import app.prefs.settings.ThemeMode;
import app.util.ComposeUtils;
import app.vocabulary.ui.VocabularyScreens;
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel;
import java.util.List;
import e1.q_2;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.a_2;
import te.e_2;
import vocabulary.VocabularyScreensKt;
import w.a1_2;

public final class PanelLambda implements e_2 {
    public final int kind;
    public final int flags;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * This form puts the ge.c_2 in second, the fourth argument in first and the fifth in third.
     */
    public PanelLambda(int flags, int kind, ge.c_2 second, Object first, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Here the fourth argument goes to third and the fifth to second, the reverse of the other
     * constructor. Values passed in the wrong order for the chosen kind fail with
     * ClassCastException at invoke.
     */
    public PanelLambda(int flags, int kind, Object arg3, Object arg4, Object arg5) {
        this.kind = kind;
        this.first = arg3;
        this.third = arg4;
        this.second = arg5;
        this.flags = flags;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0: {
                // For flags = 4 the value passed is 5; for flags = 5 it stays 5.
                VocabularyScreens.SuggestionList(((List)this.first), ((q_2)this.third), ((a_2)this.second), ((o_2)composer), d_2.b0(this.flags | 1));
                break;
            }
            case 1: {
                ComposeUtils.ThemeModeSelector(((ThemeMode)this.first), ((te.c_2)this.second), ((q_2)this.third), ((o_2)composer), d_2.b0(this.flags | 1));
                break;
            }
            case 2: {
                VocabularyScreensKt.ActionPrompt(((String)this.first), ((a_2)this.second), ((a_2)this.third), ((o_2)composer), d_2.b0(this.flags | 1));
                break;
            }
            // Every kind other than 0, 1 and 2 renders SavedVocabularyContent. That branch casts
            // first to a1_2, second to SavedVocabularyViewModel and third to SecondarySpacing.
            default: {
                VocabularyScreens.SavedVocabularyContent(((a1_2)this.first), ((SecondarySpacing)this.third), ((SavedVocabularyViewModel)this.second), ((o_2)composer), d_2.b0(this.flags | 1));
                break;
            }
        }
        return p_2.a;
    }
}
