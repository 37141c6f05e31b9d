/*
 * Holds suspension state for FlashcardViewModel.updateStatsInternal: resuming saves the result,
 * sets the sign bit of label, and calls updateStatsInternal again with false and this object, so
 * the flag is false on every resumption.
 */
package vocabulary;

import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel;

public final class UpdateStatsContinuation extends me.c_2 {
    public final FlashcardViewModel viewModel;
    public FlashcardViewModel model;
    public int label;
    public Object result;

    public UpdateStatsContinuation(FlashcardViewModel viewModel, ke.d_2 $completion) {
        this.viewModel = viewModel;
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.updateStatsInternal(false, this);
    }
}
