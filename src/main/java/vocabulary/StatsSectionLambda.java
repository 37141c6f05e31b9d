/*
 * Wraps a SavedVocabularyItem and an onClick te.a_2 value. Variant 0 renders
 * VocabularyScreens.VocabularyDetailSheet and any other value renders
 * VocabularyScreens.VocabularyItemSurface, both with the item, the value and the composer.
 */
package vocabulary;

import app.vocabulary.ui.VocabularyScreens;

public final class StatsSectionLambda implements te.e_2 {
    public final int variant;
    public final SavedVocabularyItem state;
    public final te.a_2 onClick;

    public StatsSectionLambda(SavedVocabularyItem savedVocabularyItem, te.a_2 function0, int i10, int variant) {
        this.variant = variant;
        this.state = savedVocabularyItem;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
            default:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
        }
    }

    public final void invoke(s0.o_2 $composer, int $changed) {
        switch (this.variant) {
            case 0:
                // The detail sheet gets the value s0.d_2.b0 builds from 49, and the item surface
                // the one built from 1; neither comes from $changed.
                VocabularyScreens.VocabularyDetailSheet(this.state, this.onClick, $composer, s0.d_2.b0(49));
                break;
            default:
                VocabularyScreens.VocabularyItemSurface(this.state, this.onClick, $composer, s0.d_2.b0(1));
                break;
        }
    }
}
