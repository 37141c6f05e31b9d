/*
 * Submits a comment for a target through CommentsViewModel. The state is marked saving with its
 * error and retry action cleared, and the request object is built and invoked on the IO
 * dispatcher. The response then goes to handleMutationResponse with a CommentMutationHandler,
 * whose callback forwards three values plus request to processSubmitResult.
 */
package app.reader2

import app.playback.DeferredCallback
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class SubmitCommentCoroutine(private val viewModel: CommentsViewModel, private val request: DeferredCallback, private val targetId: Int, private val content: String, private val extra: String, private val position: Int) {
    suspend fun run() {
        try {
            viewModel._state.update { it.copy(error = null, isSaving = true, retryAction = null) }
            val response = withContext(Dispatchers.IO) {
                CommentRequestContinuation(viewModel, targetId, content)()
            }
            viewModel.handleMutationResponse(response, CommentMutationHandler(targetId, position, viewModel, extra), { resp, cnt, err ->
                viewModel.processSubmitResult(resp, cnt, err, request)
            })
        } catch (exc: Exception) {
            // Any exception from the steps above is reported through updateStateWithError,
            // together with request.
            viewModel.updateStateWithError(HardcodedError(null), request)
        }
    }
}
