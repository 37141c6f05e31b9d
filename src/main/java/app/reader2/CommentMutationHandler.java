/*
 * Handles a CommentMutationResponse. It marks commentId as pending on the CommentsViewModel,
 * replaces the view model's _state with a modified copy of the current CommentsState, and then
 * reloads the page for chapterId with a forced refresh.
 */
package app.reader2;

import com.welririo.language.journey.android.auth.CommentMutationResponse;
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel;

import ff.MutableStateFlow;
import ge.Unit;
import te.Function1;

public final class CommentMutationHandler implements Function1 {
    public final CommentsViewModel viewModel;
    public final int commentId;
    public final int chapterId;
    public final String page;

    /**
     * commentId comes first and chapterId second, both plain ints. Swapping them still compiles
     * but marks and reloads the wrong ids.
     */
    public CommentMutationHandler(int commentId, int chapterId, CommentsViewModel viewModel, String page) {
        this.viewModel = viewModel;
        this.commentId = commentId;
        this.chapterId = chapterId;
        this.page = page;
    }

    public Object invoke(Object p1) {
        CommentMutationResponse it = (CommentMutationResponse) p1;
        CommentsViewModel commentsViewModel = this.viewModel;
        commentsViewModel.pendingActiveCommentId = Integer.valueOf(this.commentId);
        MutableStateFlow state = commentsViewModel._state;
        Object value;
        // Retry until the state is replaced atomically.
        do {
            value = state.getValue();
        } while (!state.compareAndSet(value,
                CommentsState.copy$default((CommentsState) value, false, null, null, null, false, false, null, null, false, false, 861)));
        boolean forceRefresh = true;
        commentsViewModel.load(this.page, this.chapterId, forceRefresh);
        return Unit.INSTANCE;
    }
}
