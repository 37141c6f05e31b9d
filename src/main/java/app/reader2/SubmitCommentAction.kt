/*
 * Submits a new comment through AddCommentAction and routes the outcome into the comments view
 * model's state. On success the chapter's comments are refreshed. An error response or a thrown
 * exception goes to updateStateWithError together with the listener.
 */
package app.reader2

import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import app.comments.CommentMutationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

private class SubmitCommentAction(
    private val viewModel: CommentsViewModel,
    private val listener: CommentMutationListener,
    private val bookId: String,
    private val chapterIndex: Int,
    private val draft: PendingCommentSelection,
    private val commentText: String,
    private val anchorJson: String
) {
    suspend operator fun invoke() {
        try {
            // Clears any earlier error and preserved selection and marks the save as running
            // before the request starts.
            viewModel._state.update { it.copy(error = null, isSaving = true, selectionPreserved = null) }
            val response = withContext(Dispatchers.IO) { AddCommentAction(viewModel, bookId, chapterIndex, draft, commentText, anchorJson).invoke() }
            viewModel.handleMutationResponse(
                response,
                { viewModel.refreshComments(bookId, chapterIndex) },
                { error -> viewModel.updateStateWithError(error, listener) }
            )
        } catch (e: Exception) {
            // Any exception here is reported as a NetworkError with a null argument, including one
            // thrown by the refresh or error callbacks.
            viewModel.updateStateWithError(NetworkError(null), listener)
        }
    }
}
