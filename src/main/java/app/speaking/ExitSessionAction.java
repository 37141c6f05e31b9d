package app.speaking;

import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;

/**
 * Leaves the session and calls p() on the controller. Variant 0 picks the view model call by
 * phase. Any other variant first sets state to false and always calls leaveSession.
 */
public final class ExitSessionAction implements te.a_2 {
    public final int variant;
    public final androidx.navigation.f0_2 navController;
    public final SpeakingPracticeViewModel viewModel;
    public final s0.s0_2 state;

    public ExitSessionAction(androidx.navigation.f0_2 navController, SpeakingPracticeViewModel viewModel, s0.s0_2 state, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                androidx.navigation.f0_2 navController = this.navController;
                androidx.navigation.k_2 previousBackStackEntry = navController.k();
                // This step runs only when k() returns an entry and its e() is non-null. A missing
                // entry skips it and does not stop the exit.
                if (previousBackStackEntry != null) {
                    androidx.lifecycle.s0_2 savedStateHandle = previousBackStackEntry.e();
                    if (savedStateHandle != null) {
                        savedStateHandle.d("SPEAKING", "learn_target_tab");
                    }
                }
                // A COMPLETED phase ends through onSummaryDone. Every other phase goes through
                // leaveSession.
                if (((SpeakingPracticeUiState) this.state.getValue()).phase == SpeakingPhase.COMPLETED) {
                    this.viewModel.onSummaryDone();
                } else {
                    this.viewModel.leaveSession();
                }
                // The view model is told before p() runs, in both variants.
                navController.p();
                break;
            default:
                // Here state must hold a Boolean. Variant 0 casts the same field to
                // SpeakingPracticeUiState, so each instance needs the state type that matches its
                // variant.
                this.state.setValue(Boolean.FALSE);
                androidx.navigation.f0_2 navController2 = this.navController;
                androidx.navigation.k_2 previousBackStackEntry2 = navController2.k();
                if (previousBackStackEntry2 != null) {
                    androidx.lifecycle.s0_2 savedStateHandle2 = previousBackStackEntry2.e();
                    if (savedStateHandle2 != null) {
                        savedStateHandle2.d("SPEAKING", "learn_target_tab");
                    }
                }
                this.viewModel.leaveSession();
                navController2.p();
                break;
        }
        return ge.p_2.a;
    }
}
