/*
 * Holds suspension state for FlashcardViewModel.fetchStats: resuming stores the incoming result,
 * sets the sign bit of label, and calls fetchStats again with this same object.
 */
package vocabulary;

import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel;

public final class FetchStatsContinuation extends me.c_2 {
    public final FlashcardViewModel viewModel;
    public FlashcardViewModel model;
    public int label;
    public Object result;

    public FetchStatsContinuation(FlashcardViewModel viewModel, ke.d_2 $completion) {
        this.viewModel = viewModel;
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchStats(this);
    }
}
