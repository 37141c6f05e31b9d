/*
 * Runs when the user leaves the speaking practice screen. It leaves a hint on the previous
 * back-stack entry to show the speaking tab, tells the view model how the session ended, and then
 * pops the back stack. The variant field chooses between two paths, which differ in what the state
 * holder contains and whether a finished session is reported as done.
 */
package app.speaking;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExitSessionAction implements Function0<Object> {
    public final int variant;
    public final NavController navController;
    public final SpeakingPracticeViewModel viewModel;
    /**
     * Variant 0 reads this holder as a SpeakingPracticeUiState, and other variants write
     * Boolean.FALSE into it, so the holder passed in must match the variant or the cast fails.
     */
    public final MutableState state;

    public ExitSessionAction(NavController navController, SpeakingPracticeViewModel viewModel, MutableState state, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                NavController navController = this.navController;
                NavBackStackEntry previousBackStackEntry = navController.getPreviousBackStackEntry();
                // If there is no previous entry or no saved state handle, the tab hint is skipped,
                // but the view model call and the pop still happen.
                if (previousBackStackEntry != null) {
                    SavedStateHandle savedStateHandle = previousBackStackEntry.getSavedStateHandle();
                    if (savedStateHandle != null) {
                        savedStateHandle.set("learn_target_tab", "SPEAKING");
                    }
                }
                // A session already in the COMPLETED phase is closed through onSummaryDone. Any
                // other phase is abandoned through leaveSession.
                if (((SpeakingPracticeUiState) this.state.getValue()).getPhase() == SpeakingPhase.COMPLETED) {
                    this.viewModel.onSummaryDone();
                } else {
                    this.viewModel.leaveSession();
                }
                // The pop comes after the view model call, so the view model is updated before the
                // screen leaves the back stack.
                navController.popBackStack();
                break;
            default:
                // The flag is cleared first, before the tab hint, the view model call and the pop.
                this.state.setValue(Boolean.FALSE);
                NavController navController2 = this.navController;
                NavBackStackEntry previousBackStackEntry2 = navController2.getPreviousBackStackEntry();
                if (previousBackStackEntry2 != null) {
                    SavedStateHandle savedStateHandle2 = previousBackStackEntry2.getSavedStateHandle();
                    if (savedStateHandle2 != null) {
                        savedStateHandle2.set("learn_target_tab", "SPEAKING");
                    }
                }
                this.viewModel.leaveSession();
                navController2.popBackStack();
                break;
        }
        return Unit.INSTANCE;
    }
}
