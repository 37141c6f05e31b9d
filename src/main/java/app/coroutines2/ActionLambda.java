/*
 * Wraps one label string as a two-argument callback that renders it with one of five label
 * functions, chosen by kind, when invoked with a composer. The change argument is ignored. Each
 * branch passes the label, the composer cast to o_2 and a fixed d_2.b0 value, and invoke always
 * returns p_2.a.
 */
package app.coroutines2;

import app.learner.data.SpeakingPracticeUi;
import app.ui.vocabulary.ComposeUiHelpers;
import app.dispatch.PlayerScreens;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.e_2;
import vocabulary.VocabularyScreensKt;

public final class ActionLambda implements e_2 {
    public final int kind;
    public final String label;

    public ActionLambda(String s, int i, int kind) {
        this.kind = kind;
        this.label = s;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0: {
                // Kind 0 also passes e1.n_2.a and the fixed string "CEFR" alongside the label.
                SpeakingPracticeUi.LabeledChip(this.label, e1.n_2.a, "CEFR", ((o_2)composer), d_2.b0(1));
                break;
            }
            case 1: {
                ComposeUiHelpers.SectionTitle(this.label, ((o_2)composer), d_2.b0(1));
                break;
            }
            case 2: {
                ComposeUiHelpers.SectionSubtitle(this.label, ((o_2)composer), d_2.b0(1));
                break;
            }
            case 3: {
                PlayerScreens.PlayerTitle(this.label, ((o_2)composer), d_2.b0(7));
                break;
            }
            // Any kind other than 0 to 3, negative values included, renders the vocabulary header.
            default: {
                VocabularyScreensKt.VocabularyHeader(this.label, ((o_2)composer), d_2.b0(1));
                break;
            }
        }
        return p_2.a;
    }
}
