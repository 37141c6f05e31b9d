package app.reader2

import android.util.Log
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine CommentScrollRunnable launches once it has the comment's scroll position
 * [targetIndex]: scrolls there and reports the comment. [completion] is the compiled form's
 * continuation slot (always null).
 */
class CommentDeepLinkContinuation(
    val commentId: Int,
    val targetIndex: Int,
    val listState: ScrollState,
    val onScrolled: ((Int) -> Unit)?,
    val comment: CommentUi,
    val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        scrollToComment(listState, commentId, targetIndex, onScrolled, CommentTarget(comment.id))
}

/** The comment a deep-link scroll is for; its index is the comment id handed to onScrolled. */
class CommentTarget(val index: Int)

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
