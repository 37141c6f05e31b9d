/*
 * Acts as one callback object with two roles: after a comment mutation it resets a
 * CommentsViewModel's submission state and reloads the chapter's comments, and in list mode it
 * fills a LazyListScope with one item per entry. Both roles share untyped fields, which invoke
 * casts back according to type.
 */
package app.reader2

import androidx.compose.foundation.lazy.LazyListScope
import com.welririo.language.journey.android.auth.CommentMutationResponse
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import kotlinx.coroutines.flow.update

class CommentsCallbacks private constructor(
    private val type: Int,
    private val context: Any,
    private val callback: Any,
    private val chapterId: Int
) : (Any?) -> Unit {

    /**
     * Reorders its arguments so context holds the view model and callback holds the course id;
     * pass type 0 or 1, because any other value reaches the list branch, whose casts would then
     * throw ClassCastException.
     */
    constructor(chapterId: Int, type: Int, vm: CommentsViewModel, courseId: String) : this(type, vm, courseId, chapterId)

    /**
     * Always uses type 2, so invoke takes the list branch.
     */
    constructor(entries: List<*>, chapterId: Int, onEntryClick: (Int) -> Unit) : this(2, entries, onEntryClick, chapterId)

    override fun invoke(response: Any?) {
        when (type) {
            // Leaves the composer and reply target as they are; only the submission and edit
            // markers are cleared.
            0 -> {
                val vm = context as CommentsViewModel
                val courseId = callback as String
                val resp = response as CommentMutationResponse
                vm.pendingActiveCommentId = null
                vm._state.update {
                    it.copy(
                        errorMessage = null,
                        isSubmitting = false,
                        editingCommentId = null,
                        submitError = null
                    )
                }
                vm.load(courseId, chapterId, true)
            }
            // Also closes the composer and drops the reply target and the editing and replying
            // flags.
            1 -> {
                val vm = context as CommentsViewModel
                val courseId = callback as String
                val resp = response as CommentMutationResponse
                vm._state.update {
                    it.copy(
                        errorMessage = null,
                        replyTarget = null,
                        isComposerOpen = false,
                        isSubmitting = false,
                        editingCommentId = null,
                        submitError = null,
                        isEditing = false,
                        isReplying = false
                    )
                }
                vm.load(courseId, chapterId, true)
            }
            else -> {
                val entries = context as List<*>
                val onEntryClick = callback as (Int) -> Unit
                // In this mode the argument must be a LazyListScope, not a mutation response.
                val scope = response as LazyListScope
                // Keys come from the entry position, so every item gets a distinct key, as
                // lazy lists require.
                scope.items(entries.size, key = { index -> index }) { index ->
                    ChapterSectionRenderer(entries, chapterId, onEntryClick).invoke(index)
                }
            }
        }
    }
}
