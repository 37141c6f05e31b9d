/*
 * Thin suspend wrappers that forward comment fetch and update calls to the view model's comment
 * API service.
 */
package app.reader2

import app.learner.data.CommentUpdateRequest
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel

/**
 * The chapter index passes through toLegacyChapterIndex first, and the third argument is fixed at
 * 0.
 */
internal suspend fun requestComments(model: CommentsViewModel, chapterIndex: Int, id: String) =
    model.commentApiService.getComments(
        id,
        model.toLegacyChapterIndex(chapterIndex),
        0
    )

/**
 * Text is trimmed, so surrounding whitespace is never sent.
 */
internal suspend fun updateComment(model: CommentsViewModel, commentId: Int, newText: String) =
    model.commentApiService.updateComment(CommentUpdateRequest(commentId = commentId, newText = newText.trim()))
