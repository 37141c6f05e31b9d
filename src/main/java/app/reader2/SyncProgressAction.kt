/*
 * Two actions that report a reader's position (book, chapter and paragraph index). One hands it to
 * the view model's sendParagraphToServer; the other posts it directly as a ProgressUpdateRequest.
 */
package app.reader2

import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import app.learner.data.ProgressUpdateRequest

private class SendParagraphAction(
    private val viewModel: ProgressViewModel,
    private val bookId: String,
    private val chapterIndex: Int,
    private val paragraphIndex: Int
) {
    suspend operator fun invoke() {
        viewModel.sendParagraphToServer(bookId, chapterIndex, paragraphIndex)
    }
}

private class SyncProgressAction(
    private val viewModel: ProgressViewModel,
    private val bookId: String,
    private val chapterIndex: Int,
    private val paragraphIndex: Int
) {
    /**
     * Unlike the comment request, the chapter index is sent as given, with no legacy conversion,
     * and the response is returned to the caller.
     */
    suspend operator fun invoke() = viewModel.progressApiService.setProgress(
        ProgressUpdateRequest(
            book_id = bookId,
            chapter_index = chapterIndex,
            paragraph_index = paragraphIndex
        )
    )
}
