/*
 * Runs a session action as a Function0: kind 0 calls the view model's resumeSession, any other
 * kind calls startSession, and onDone may follow.
 */
package app.speaking;

import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpeakingPracticeStartAction implements Function0 {
    public final int kind;
    public final SpeakingPracticeViewModel viewModel;
    public final Function0 onDone;

    public SpeakingPracticeStartAction(SpeakingPracticeViewModel viewModel, Function0 onDone, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // onDone runs only when resumeSession returns true. A false result leaves it
                // uncalled.
                if (viewModel.resumeSession()) {
                    onDone.invoke();
                }
                return Unit.INSTANCE;
            default:
                // After a new session starts, onDone is always called, with no result check.
                viewModel.startSession();
                onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
