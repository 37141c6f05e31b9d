/*
 * Scrolls the reader to a deep-linked comment once the screen can scroll. When invoked, it finds
 * the CommentUi whose id equals commentId. It then waits in 50 ms steps for the view, the loading
 * flag and the scroll range, and posts a CommentScrollRunnable on the view with the match and
 * onScrollDone.
 */
package app.reader2

import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CommentScrollTask2(
    val commentId: Int?,
    val highlights: List<CommentUi>,
    val scrollState: ScrollState,
    val viewState: MutableState<SelectionHighlightView?>,
    val isLoading: MutableState<Boolean>,
    val scope: CoroutineScope,
    val onScrollDone: ((Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val target = commentId ?: return
        Log.d("CommentDeepLink", "scroll request for commentId=$target highlights=${highlights.size}")
        // With no match it returns at once; nothing here retries.
        val match = highlights.firstOrNull { it.id == target } ?: run {
            Log.d("CommentDeepLink", "commentId=$target not in highlights yet; waiting")
            return
        }
        // attempt ends at 40 on a timeout, or lower when all three checks pass early; it is only
        // logged.
        var attempt = 0
        // Poll up to 40 times until the view exists, loading is done and the content is scrollable.
        while (attempt < 40 && (viewState.value == null || isLoading.value || scrollState.maxValue == 0)) {
            delay(50L)
            attempt++
        }
        // After a timeout, a null view or an ongoing load ends the task, but a maxValue of 0 does
        // not: the runnable is still posted.
        val view = viewState.value ?: return
        if (isLoading.value) return
        val maxScroll = scrollState.maxValue
        Log.d("CommentDeepLink", "attempting scroll commentId=$target after $attempt iterations maxScroll=$maxScroll")
        view.post(CommentScrollRunnable(view, match, target, scrollState, scope, 6, onScrollDone))
    }
}
