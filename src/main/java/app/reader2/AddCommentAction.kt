/*
 * Sends one new comment on a text selection to the comment API, building the request from the
 * draft's selected text and offsets, the trimmed comment text and the anchor JSON.
 */
package app.reader2

import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import app.learner.data.CommentAddRequest

internal class AddCommentAction(
    private val viewModel: CommentsViewModel,
    private val bookId: String,
    private val chapterIndex: Int,
    private val draft: PendingCommentSelection,
    private val commentText: String,
    private val anchorJson: String
) {
    /**
     * The chapter index goes through the view model's toLegacyChapterIndex, so the request never
     * carries the raw index; the API response is returned to the caller.
     */
    suspend operator fun invoke() = viewModel.commentApiService.addComment(
        CommentAddRequest(
            chapter_index = viewModel.toLegacyChapterIndex(chapterIndex),
            book_id = bookId,
            selected_text = draft.selectedText,
            comment = commentText.trim(),
            start_offset = draft.startOffset,
            end_offset = draft.endOffset,
            anchor_json = anchorJson
        )
    )
}
