/*
 * Holds suspension state for FlashcardViewModel.maybeEnrichCard, with fields for a VocabularyCard,
 * a second view model reference and an extra Object. Resuming stores the result, sets the sign bit
 * of label, and calls maybeEnrichCard with two nulls and this object.
 */
package vocabulary;

import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel;

public final class MaybeEnrichCardContinuation extends me.c_2 {
    public Object L$1;
    public int label;
    public final FlashcardViewModel viewModel;
    public FlashcardViewModel model;
    public Object result;
    public VocabularyCard cardState;

    public MaybeEnrichCardContinuation(FlashcardViewModel viewModel, ke.d_2 $completion) {
        this.viewModel = viewModel;
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.maybeEnrichCard(null, null, this);
    }
}
