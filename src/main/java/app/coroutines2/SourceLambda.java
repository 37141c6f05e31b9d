/*
 * Wraps one CompactTranslation as a callback that, given a composer, renders it as a card for kind
 * 0 or as a row for any other kind. It returns p_2.a.
 */
package app.coroutines2;

import app.learner.data.CompactTranslation;
import app.vocabulary.ui.VocabularyScreens;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.e_2;

public final class SourceLambda implements e_2 {
    public final int kind;
    public final CompactTranslation source;

    public SourceLambda(CompactTranslation source, int i, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0: {
                // The card call passes d_2.b0(49), while both row calls pass d_2.b0(1). Kind 1 and
                // the default branch run identical code.
                CompactTranslationCards.CompactTranslationCard(this.source, ((o_2)composer), d_2.b0(49));
                break;
            }
            case 1: {
                VocabularyScreens.CompactTranslationRow(this.source, ((o_2)composer), d_2.b0(1));
                break;
            }
            default: {
                VocabularyScreens.CompactTranslationRow(this.source, ((o_2)composer), d_2.b0(1));
                break;
            }
        }
        return p_2.a;
    }
}
