/*
 * Implements te.a_2 through a no-argument invoke that forwards to one FlashcardViewModel action
 * chosen by variant, then returns ge.p_2.a.
 */
package vocabulary;

import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel;

public final class FlashcardActionCallback implements te.a_2 {
    public final int variant;
    public final FlashcardViewModel viewModel;

    public FlashcardActionCallback(FlashcardViewModel flashcardViewModel, int i10) {
        this.variant = i10;
        this.viewModel = flashcardViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.onExitRequested();
                break;
            case 1:
                this.viewModel.refreshStats();
                break;
            case 2:
                this.viewModel.loadNext();
                break;
            case 3:
                this.viewModel.onExitRequested();
                break;
            case 4:
                this.viewModel.startFailedReviewSession();
                break;
            default:
                this.viewModel.skipFailedReviewSession();
                break;
        }
        return ge.p_2.a;
    }
}
