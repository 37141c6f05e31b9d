/*
 * Closes one part of the comments UI when invoked, by calling a dismiss method on the shared
 * CommentsViewModel.
 */
package app.reader2;

import com.welririo.language.journey.android.ui.chapter.CommentsViewModel;
import core.Unit;
import functions.Function0;

public final class DismissAction implements Function0 {
    public DismissAction(CommentsViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // kind 0 dismisses the comment composer. Any other value dismisses the active comment.
        switch (this.kind) {
            case 0:
                this.viewModel.dismissComposer();
                break;
            default:
                this.viewModel.dismissActiveComment();
                break;
        }
        return Unit.INSTANCE;
    }

    public final CommentsViewModel viewModel;

    public final int kind;
}
