/*
 * Packs six suspend callbacks, each run with a coroutine scope, into one class: up to five untyped
 * values plus a case index, which invoke casts back to the types each branch needs. Some cases
 * launch further coroutines and return at once, while others update Compose state in place. The
 * else branch handles any index above 4. The receiver field is mutable and several branches use it
 * as their main input, so it must hold the expected type before invoke runs.
 */
package app.coroutines

import android.media.MediaPlayer
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.l0
import app.audiobook.ui.ScrollToIndexAction
import app.lazy.ListScrollState
import app.layout.RectBounds
import app.layout.ViewRoot
import app.playback.AudioPlayerKt
import app.reader2.CommentUi
import app.reader2.CommentsState
import app.reader2.ReaderUiState
import app.dispatch.PlayerScreens
import app.video.VideoSubtitleCueUi
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TaskSuspendLambda(
    var receiver: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Fixes case 0 with a null receiver and passes the MultiTaskFunction as the last value, for
     * the parent-rectangle task.
     */
    constructor(
        responder: BringIntoViewResponderNode,
        layoutCoordinates: ViewRoot,
        localRectProvider: () -> RectBounds?,
        parentRect: MultiTaskFunction
    ) : this(null, responder, layoutCoordinates, localRectProvider, parentRect, 0)

    /**
     * Returns the Job of the second launch for case 0, and Unit for every other case.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseIndex) {
            0 -> {
                val responder = firstArg as BringIntoViewResponderNode
                // Both tasks start concurrently in the given scope; only the parent-rectangle
                // task's Job is returned, so the caller cannot cancel the first task through the
                // result.
                scope.launch(
                    block = LocalRectTask(
                        responder,
                        secondArg as ViewRoot,
                        thirdArg as () -> RectBounds?,
                        null
                    )
                )
                return scope.launch(block = ParentRectTask(responder, fourthArg as MultiTaskFunction, null, 0))
            }
            1 -> {
                AudioPlayerKt.releasePlayer(
                    receiver as MediaPlayer,
                    firstArg as MutableState<*>,
                    secondArg as MutableState<*>,
                    thirdArg as MutableState<*>,
                    fourthArg as MutableState<*>
                )
            }
            2 -> {
                val updateVisible = firstArg as MutableState<Any?>
                // Clearing runs only when the receiver's integer value is null; the stored
                // callback is invoked once before all four states are reset.
                if ((receiver as MutableState<*>).value as Int? == null) {
                    val callback = updateVisible.value as (() -> Any?)?
                    if (callback != null) {
                        callback.invoke()
                    }
                    updateVisible.value = null
                    (secondArg as MutableState<Any?>).value = null
                    (thirdArg as MutableState<Any?>).value = ""
                    (fourthArg as MutableState<Any?>).value = null
                }
            }
            3 -> {
                val number = (receiver as MutableState<*>).value as Number
                // Seconds become milliseconds, so 2.5 gives 2500, and the first cue with startMs ≤
                // 2500 ≤ endMs is picked; if none matches, -1 is stored and no scroll is launched.
                val ms = (number.toFloat() * 1000).toLong()
                val subtitles = firstArg as List<VideoSubtitleCueUi>
                val index = subtitles.indexOfFirst { ms <= it.endMs && it.startMs <= ms }
                (secondArg as MutableState<Any?>).value = index
                if (index >= 0) {
                    (thirdArg as CoroutineScope).launch(
                        block = ScrollToIndexAction(fourthArg as ListScrollState, index, null, 0)
                    )
                }
            }
            4 -> {
                (receiver as CoroutineScope).launch(
                    block = l0(
                        firstArg as ReaderUiState,
                        secondArg as PlayerScreens,
                        thirdArg as CommentsViewModel,
                        fourthArg as MutableState<*>,
                        null,
                        21
                    )
                )
            }
            else -> {
                val viewModel = firstArg as CommentsViewModel
                val state = thirdArg as MutableState<CommentsState>
                val opening = secondArg as MutableState<Boolean>
                // The receiver is read as a nullable Int, the id of the target comment.
                val target = receiver as Int?
                var commentUi: CommentUi? = null
                if (target != null) {
                    val id = target.toInt()
                    // The opening flag stops repeat handling: once a matching comment is found it
                    // becomes true, and later calls skip the search.
                    if (!opening.value && state.value.comments.isNotEmpty()) {
                        val comments = state.value.comments
                        for (item in comments) {
                            if (item.id == id) {
                                commentUi = item
                                break
                            }
                        }
                        // If no comment has that id, nothing changes and the flag stays false, so
                        // a later call searches again.
                        if (commentUi != null) {
                            Log.d("CommentDeepLink", "found target comment $target; preparing to scroll")
                            (fourthArg as MutableState<Any?>).value = target
                            opening.value = true
                            // The comment is shown first, and only then is the selection marked as
                            // preserved.
                            viewModel.showComment(id)
                            viewModel.markSelectionPreserved()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
