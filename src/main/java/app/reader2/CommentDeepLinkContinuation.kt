package app.reader2

import android.util.Log
import androidx.compose.foundation.ScrollState
import app.tasks.CommentsActionLambda
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun CommentsViewModel.deepLinkCommentAction(
    action: CommentsActionLambda,
    commentId: Int,
    bookId: String,
    chapterIndex: Int,
) {
    try {
        // Marks saving and clears any earlier error and retry action before the request starts.
        _state.update { it.copy(isSaving = true, error = null, retryAction = null) }
        val response = withContext(Dispatchers.IO) {
            commentApiService.deleteComment(commentId)
        }
        handleMutationResponse(
            response,
            { reloadComments(bookId, chapterIndex) },
            { error -> updateStateWithError(error, action) }
        )
    } catch (e: Exception) {
        // Any thrown exception becomes a CommentRequestError without detail, reported with the
        // same action.
        updateStateWithError(CommentRequestError(null), action)
    }
}

// Navigation for comment deep link: prefer smooth scroll, fallback to scrollTo, never throw.
internal suspend fun scrollToComment(
    listState: ScrollState,
    commentId: Int,
    targetIndex: Int,
    onScrolled: ((Int) -> Unit)?,
    target: CommentTarget,
) {
    try {
        Log.d("CommentDeepLink", "calling animateScrollTo commentId=$commentId target=$targetIndex")
        // targetIndex goes to ScrollState as a pixel position, while onScrolled receives
        // target.index.
        listState.animateScrollTo(targetIndex)
        Log.d("CommentDeepLink", "animateScrollTo success commentId=$commentId target=$targetIndex")
        onScrolled?.invoke(target.index)
        return
    } catch (primary: Exception) {
        Log.w("CommentDeepLink", "animateScrollTo failed commentId=$commentId", primary)
    }
    // Reached only when the animated scroll threw; if this also fails, it is only logged and
    // onScrolled is never called.
    try {
        listState.scrollTo(targetIndex)
        Log.d("CommentDeepLink", "scrollTo fallback success commentId=$commentId target=$targetIndex")
        onScrolled?.invoke(target.index)
        return
    } catch (fallback: Exception) {
        Log.w("CommentDeepLink", "scrollTo fallback failed commentId=$commentId", fallback)
    }
}
