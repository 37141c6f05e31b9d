/*
 * Builds the chapter reader body from the passed states and view models. It picks which comment is
 * active and builds remembered callbacks, then hands them with the states to ReaderLayout. It
 * shows ReaderSheetLambda while chapterLoaded is true and always calls SelectionPopup. The
 * MutableStates carry data between these parts: selectionHandler writes a selection into
 * sheetState, and lookupAction reads it back to start a comment, then resets it to EMPTY.
 * chapterListAction sets chapterLoaded, and chapterSelect or closeChapterList clears it.
 * commentIdState holds a pending deep-linked comment id, cleared through commentIdHandler or
 * pendingCommentHandler.
 */
package app.reader2

import android.graphics.Rect
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel
import app.dictionary.LookupService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * chapterViewModel, stateHolder, content and chapterId are read only as remember keys of
 * chapterAction; mediaViewModel is used only by mediaAction, and scope only by commentIdHandler.
 */
@Composable
fun ChapterReaderScaffoldBody(
    padding: PaddingValues,
    scrollState: PaddingValues,
    selectedIndex: Int?,
    chapterIndex: Int,
    onPageChange: (Int) -> Unit,
    readerState: ChapterReaderState,
    chapterViewModel: ChapterReaderViewModel,
    stateHolder: ProgressState,
    content: (String, Int, Int?) -> Unit,
    chapterId: String,
    onBack: () -> Unit,
    commentsViewModel: CommentsViewModel,
    scope: CoroutineScope,
    mediaViewModel: ReaderMediaViewModel,
    chapterNavigator: LookupService,
    highlightsState: CommentsState,
    commentIdState: MutableState<Int?>,
    chapterLoaded: MutableState<Boolean>,
    sheetState: MutableState<SelectionState>,
    chapterStateFlow: ReaderMediaState
) {
            val chapterState = readerState
            val commentsState = highlightsState
            // While a deep-linked comment is pending, its selection stays hidden unless the selection is locked.
            val selectedComment: CommentUi? = if (commentIdState.value != null) {
                val current = highlightsState.activeComment
                // Example: pending id 7 with activeComment id 7 and selectionPreserved false gives
                // null; with selectionPreserved true, or with activeComment id 3, the active
                // comment passes through; a null activeComment stays null.
                if (current?.id != commentIdState.value || highlightsState.selectionPreserved) {
                    highlightsState.activeComment
                } else {
                    null
                }
            } else {
                highlightsState.activeComment
            }
            // The copy differs from highlightsState only in activeComment; ReaderLayout gets this
            // copy, while highlightsState itself is left unchanged.
            val layoutComments = commentsState.copy(activeComment = selectedComment)
            // Each callback below is rebuilt when one of its checked inputs changed. Otherwise the
            // stored instance is reused.
            val pageAction = remember(chapterIndex, onPageChange) {
                { if (chapterIndex > 1) onPageChange(chapterIndex - 1) }
            }
            // pageStateAction has readerState as a key because it reads totalChapters, whereas
            // pageAction needs only chapterIndex. Example with 5 chapters: at chapter 1,
            // pageAction does nothing and pageStateAction calls onPageChange(2); at chapter 5,
            // only pageAction acts, with 4.
            val pageStateAction = remember(chapterIndex, readerState, onPageChange) {
                { if (chapterIndex < readerState.totalChapters) onPageChange(chapterIndex + 1) }
            }
            // Only onBack is called; the other keys just force a fresh lambda when any of them
            // changes.
            val chapterAction = remember(chapterViewModel, stateHolder, chapterIndex, selectedIndex, content, chapterId, onBack) {
                { onBack() }
            }
            // chapterListAction, fixedAction and selectionHandler have no input checks. They are
            // built only once.
            val chapterListAction = remember { { chapterLoaded.value = true } }
            val fixedAction = remember { {} }
            // Turns the end-exclusive start and end into an IntRange with until, and the Rect's
            // int edges into floats. For example, start 4 and end 9 store 4..8 with the text, and
            // a null Rect stores a null anchor.
            val selectionHandler = remember {
                { start: Int, end: Int, text: String, bounds: Rect?, clear: () -> Unit ->
                    val anchor = bounds?.let { app.coroutines2.SelectionBounds(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat()) }
                    sheetState.value = SelectionState(true, (start until end) to text, anchor, clear)
                }
            }
            val commentsHandler = remember(commentsViewModel) { { id: Int -> commentsViewModel.showComment(id) } }
            // Only scope and commentsViewModel are checked; commentIdState is captured but not
            // compared. Called once the text has scrolled to the pending comment: the comment's
            // popup then shows.
            val commentIdHandler = remember(scope, commentsViewModel) {
                { _: Int -> scope.launch { commentIdState.value = null }; Unit }
            }
            val commentId = commentIdState.value
            val commentsAction = remember(commentsViewModel) { { commentsViewModel.dismissComposer() } }
            val otherCommentsHandler = remember(commentsViewModel) { { text: String -> commentsViewModel.saveComment(text) } }
            // The pending id is cleared before the delete request, so commentIdState no longer
            // names a comment that is being deleted.
            val pendingCommentHandler = remember(commentsViewModel) {
                { id: Int -> commentIdState.value = null; commentsViewModel.deleteComment(id) }
            }
            val commentsBiHandler = remember(commentsViewModel) { { id: Int, text: String -> commentsViewModel.updateComment(id, text) } }
            val otherCommentsAction = remember(commentsViewModel) { { commentsViewModel.dismissActiveComment() } }
            val mediaState = chapterStateFlow
            val mediaAction = remember(mediaViewModel) { { mediaViewModel.togglePlayback() } }
            ReaderLayout(
                chapterState,
                layoutComments,
                scrollState,
                padding,
                selectedIndex,
                pageAction,
                pageStateAction,
                chapterAction,
                onPageChange,
                chapterListAction,
                fixedAction,
                selectionHandler,
                commentsHandler,
                commentIdHandler,
                commentId,
                commentsAction,
                otherCommentsHandler,
                pendingCommentHandler,
                commentsBiHandler,
                otherCommentsAction,
                mediaState,
                mediaAction,
            )
            // chapterNumber falls back to 1 when readerState.chapter is null.
            if (chapterLoaded.value) {
                val current = readerState.chapter
                val chapterNumber = current?.chapterIndex ?: 1
                val chapters = readerState.chapters
                val tableOfContents = readerState.tableOfContents
                val totalChapters = readerState.totalChapters
                // chapterSelect clears chapterLoaded before calling onPageChange, so this block is
                // skipped on the next pass; it is rebuilt only when onPageChange changes.
                val chapterSelect = remember(onPageChange) { { idx: Int -> chapterLoaded.value = false; onPageChange(idx) } }
                // closeChapterList is built only once, with no input checks.
                val closeChapterList = remember { { chapterLoaded.value = false } }
                ReaderSheetLambda(
                    chapterNumber,
                    tableOfContents,
                    chapters,
                    totalChapters,
                    chapterSelect,
                    closeChapterList,
                )
            }
            val languageSupported = app.playback.isSupportedLanguage(readerState.bookLanguage)
            val visible = sheetState.value.isVisible
            val definition = sheetState.value.bounds
            val selection = sheetState.value.selection
            // A null selection gives empty text.
            val initialText = selection?.second ?: ""
            val dismissSelection = remember { { sheetState.value = SelectionState.EMPTY } }
            // lookupAction reads sheetState when called, not when built, so keying on
            // commentsViewModel alone still sees the latest selection. It turns the inclusive
            // range back into a start and an exclusive end: 4..8 gives beginSelection(text, 4, 9).
            // The sheet is reset to EMPTY even when no range was selected.
            val lookupAction = remember(commentsViewModel) {
                {
                    val range = sheetState.value.selection?.first
                    if (range != null) commentsViewModel.beginSelection(sheetState.value.selection?.second ?: "", range.first, range.last + 1)
                    sheetState.value = SelectionState.EMPTY
                }
            }
            // This reads readerState again; within one pass it matches the language passed
            // to isSupported.
            val bookLanguage = readerState.bookLanguage
            // visible, definition and initialText all come from sheetState values read just above,
            // so they describe the same selection.
            app.vocabulary.ui.SelectionPopup(
                visible,
                definition,
                initialText,
                dismissSelection,
                true,
                true,
                languageSupported,
                languageSupported,
                lookupAction,
                chapterNavigator,
                bookLanguage,
                null,
            )
}
