/*
 * Deletes a comment by id on the IO dispatcher, marking the view model's state as saving first,
 * then reloading the chapter's comments or recording an error.
 */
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
        // Clears any earlier error and retry action so a stale failure is not shown while this
        // request runs.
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
        // Any thrown exception is reported as a CommentRequestError with null detail, with action
        // handed along.
        updateStateWithError(CommentRequestError(null), action)
    }
}
