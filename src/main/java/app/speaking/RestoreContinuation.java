/*
 * Each resume stores the incoming value in result and re-enters the view model method with this
 * same object, which carries the step reached in label and the viewModel reference between
 * suspensions.
 */
package app.speaking;

import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;

// Continuation state for SpeakingPracticeViewModel.restoreActiveSessionIfAvailable
public final class RestoreContinuation extends me.c_2 {
    public SpeakingPracticeViewModel viewModel;
    public Object result;
    public int label;
    public final SpeakingPracticeViewModel target;

    public RestoreContinuation(SpeakingPracticeViewModel target, ke.d_2 completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the object as resumed and keeps the lower bits of label. For
        // example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.target.restoreActiveSessionIfAvailable(this);
    }
}
