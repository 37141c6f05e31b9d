package app.reader2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel
import app.dictionary.LookupService
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the callbacks for ReaderLayout and shows ChapterList while chapterLoaded is true. It
 * always passes the selection sheet state to v1.c_2.o.
 */
class ReaderScaffoldContent(
    val scrollState: w.c1_2,
    val selectedIndex: Int?,
    val chapterIndex: Int,
    val onPageChange: te.c_2,
    val readerState: MutableState<ChapterReaderState>,
    val chapterViewModel: ChapterReaderViewModel,
    stateHolder: MutableState<Int?>,
    val content: te.f_2,
    val chapterId: String,
    val onBack: te.a_2,
    val commentsViewModel: CommentsViewModel,
    val scope: CoroutineScope,
    val mediaViewModel: ReaderMediaViewModel,
    val chapterNavigator: LookupService,
    val highlightsState: MutableState<CommentsState>,
    val commentIdState: MutableState<Int?>,
    val chapterLoaded: MutableState<Boolean>,
    val sheetState: MutableState<SelectionState>,
    chapterStateFlow: MutableState<ReaderMediaState>
) : te.f_2 {
    /**
     * The constructor takes MutableState, but these are kept as read-only State, so this class
     * cannot write them.
     */
    val stateHolder: State<Int?> = stateHolder
    val chapterStateFlow: State<ReaderMediaState> = chapterStateFlow

    override fun b(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val padding = paddingArg as w.a1_2
        val composer = composerArg as s0.o_2
        var changed = (changedArg as Number).toInt()
        // When bits 1–2 of changed are zero, they are filled from composer.f(padding): 4 if it
        // returned true, otherwise 2. For example, changed 0 with composer.f(padding) true becomes
        // 4.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(padding)) 4 else 2)
        }
        // Mask 0x13 equal to 18 (0x12), together with composer.F() returning true, skips the body.
        if ((changed and 0x13) == 18 && composer.F()) {
            composer.T()
        } else {
            val readerState = this.readerState
            val chapterState = readerState.value
            val commentsState = highlightsState.value
            // While a deep-linked comment is pending, its selection stays hidden unless the selection is locked.
            val selectedComment: CommentUi? = if (commentIdState.value != null) {
                val current = highlightsState.value.selectedComment
                // Example: with commentIdState 7 and an unlocked selected comment of id 7, the
                // layout gets null. A selected id of 5 is passed through unchanged.
                if (current?.id != commentIdState.value || highlightsState.value.selectionLocked) {
                    highlightsState.value.selectedComment
                } else {
                    null
                }
            } else {
                highlightsState.value.selectedComment
            }
            // Only this copy carries the filtered selection; highlightsState itself is left
            // unchanged.
            val layoutComments = commentsState.copy(selectedComment = selectedComment)
            composer.Z(965899065)
            val chapterIndex = this.chapterIndex
            val onPageChange = this.onPageChange
            val pageChanged = composer.d(chapterIndex) or composer.f(onPageChange)
            var pageAction = composer.O()
            val empty = s0.l_2.a
            // Each callback below is rebuilt when one of its checked inputs changed or the read
            // value is s0.l_2.a. Otherwise the stored instance is reused.
            if (pageChanged || pageAction == empty) {
                pageAction = app.tasks.PageAction(chapterIndex, onPageChange)
                composer.j0(pageAction)
            }
            composer.q(false)
            composer.Z(965904100)
            val pageStateChanged = composer.d(chapterIndex) or composer.f(readerState) or composer.f(onPageChange)
            var pageStateAction = composer.O()
            if (pageStateChanged || pageStateAction == empty) {
                pageStateAction = app.playback.PageStateAction(chapterIndex, onPageChange, readerState)
                composer.j0(pageStateAction)
            }
            composer.q(false)
            composer.Z(965912515)
            val chapterViewModel = this.chapterViewModel
            val chapterChanged = composer.h(chapterViewModel) or composer.f(stateHolder) or composer.d(chapterIndex) or
                composer.f(selectedIndex) or composer.f(content)
            val chapterId = this.chapterId
            // chapterAction is also rebuilt when chapterId or onBack changes, on top of the inputs
            // in chapterChanged.
            val chapterActionChanged = chapterChanged or composer.f(chapterId) or composer.f(onBack)
            var chapterAction = composer.O()
            if (chapterActionChanged || chapterAction == empty) {
                chapterAction = ChapterAction(chapterViewModel, this.chapterIndex, selectedIndex, content, chapterId, onBack, stateHolder)
                composer.j0(chapterAction)
            }
            composer.q(false)
            composer.Z(965924880)
            var chapterListAction = composer.O()
            val chapterLoaded = this.chapterLoaded
            // chapterListAction, fixedAction and selectionHandler have no input checks. They are
            // built only when the read value is s0.l_2.a.
            if (chapterListAction == empty) {
                chapterListAction = app.audiobook.ui.StateAction(chapterLoaded, 25)
                composer.j0(chapterListAction)
            }
            var fixedAction = g0.e_2.v(composer, false, 965927672)
            if (fixedAction == empty) {
                fixedAction = app.book.FixedAction(9)
                composer.j0(fixedAction)
            }
            var selectionHandler = g0.e_2.v(composer, false, 965929485)
            val sheetState = this.sheetState
            if (selectionHandler == empty) {
                selectionHandler = SelectionHandler(sheetState)
                composer.j0(selectionHandler)
            }
            composer.q(false)
            composer.Z(965953163)
            val commentsViewModel = this.commentsViewModel
            val commentsChanged = composer.h(commentsViewModel)
            var commentsHandler = composer.O()
            if (commentsChanged || commentsHandler == empty) {
                commentsHandler = CommentsHandler(commentsViewModel, 0)
                composer.j0(commentsHandler)
            }
            composer.q(false)
            composer.Z(965957708)
            val scope = this.scope
            val scopeChanged = composer.h(scope) or composer.h(commentsViewModel)
            var commentIdHandler = composer.O()
            // Only scope and commentsViewModel are checked; commentIdState is captured but not
            // compared.
            if (scopeChanged || commentIdHandler == empty) {
                commentIdHandler = app.playback.ScopedCommentHandler(scope, commentIdState, commentsViewModel, 15)
                composer.j0(commentIdHandler)
            }
            composer.q(false)
            // The pending deep-link id is read on every pass and passed straight to ReaderLayout.
            val commentId = commentIdState.value
            composer.Z(965978009)
            val commentsActionChanged = composer.h(commentsViewModel)
            var commentsAction = composer.O()
            if (commentsActionChanged || commentsAction == empty) {
                commentsAction = CommentsAction(commentsViewModel, 0)
                composer.j0(commentsAction)
            }
            composer.q(false)
            composer.Z(965981127)
            val otherHandlerChanged = composer.h(commentsViewModel)
            var otherCommentsHandler = composer.O()
            if (otherHandlerChanged || otherCommentsHandler == empty) {
                // This is a separate instance from commentsHandler, built with 1 instead of 0 and
                // kept apart from it.
                otherCommentsHandler = CommentsHandler(commentsViewModel, 1)
                composer.j0(otherCommentsHandler)
            }
            composer.q(false)
            composer.Z(965984928)
            val pendingChanged = composer.h(commentsViewModel)
            var pendingCommentHandler = composer.O()
            if (pendingChanged || pendingCommentHandler == empty) {
                pendingCommentHandler = app.playback.IndexedCallback(12, commentsViewModel, commentIdState)
                composer.j0(pendingCommentHandler)
            }
            composer.q(false)
            composer.Z(965994225)
            val biHandlerChanged = composer.h(commentsViewModel)
            var commentsBiHandler = composer.O()
            if (biHandlerChanged || commentsBiHandler == empty) {
                commentsBiHandler = app.dictionary.CommentsBiHandler(commentsViewModel, 9)
                composer.j0(commentsBiHandler)
            }
            composer.q(false)
            composer.Z(965998338)
            val otherActionChanged = composer.h(commentsViewModel)
            var otherCommentsAction = composer.O()
            if (otherActionChanged || otherCommentsAction == empty) {
                otherCommentsAction = CommentsAction(commentsViewModel, 1)
                composer.j0(otherCommentsAction)
            }
            composer.q(false)
            val mediaState = chapterStateFlow.value
            composer.Z(966001977)
            val mediaViewModel = this.mediaViewModel
            val mediaChanged = composer.h(mediaViewModel)
            var mediaAction = composer.O()
            if (mediaChanged || mediaAction == empty) {
                mediaAction = app.playback.ViewModelAction(mediaViewModel, 18)
                composer.j0(mediaAction)
            }
            composer.q(false)
            // The last argument is 0x30000048 plus bits of changed shifted left by 9 and masked to
            // 0x1c00. For example, changed 4 gives 0x800, for a total of 0x30000848.
            ReaderLayout(
                chapterState,
                layoutComments,
                scrollState,
                padding,
                selectedIndex,
                pageAction as te.a_2,
                pageStateAction as te.a_2,
                chapterAction as te.a_2,
                onPageChange,
                chapterListAction as te.a_2,
                fixedAction as te.a_2,
                selectionHandler as te.h,
                commentsHandler as te.c_2,
                commentIdHandler as te.c_2,
                commentId,
                commentsAction as te.a_2,
                otherCommentsHandler as te.c_2,
                pendingCommentHandler as te.c_2,
                commentsBiHandler as te.e_2,
                otherCommentsAction as te.a_2,
                mediaState,
                mediaAction as te.a_2,
                composer,
                0x30000048 or ((changed shl 9) and 0x1c00)
            )
            composer.Z(966004526)
            if (chapterLoaded.value) {
                val current = readerState.value.currentChapter
                // A missing currentChapter is shown as chapter 1.
                val chapterNumber = current?.number ?: 1
                val chapters = readerState.value.chapters
                val tableOfContents = readerState.value.tableOfContents
                val totalChapters = readerState.value.totalChapters
                composer.Z(966015167)
                val selectChanged = composer.f(onPageChange)
                var chapterSelect = composer.O()
                if (selectChanged || chapterSelect == empty) {
                    // chapterSelect is rebuilt only when onPageChange changes; chapterLoaded is
                    // captured without a check.
                    chapterSelect = app.playback.IndexedCallback(13, onPageChange, chapterLoaded)
                    composer.j0(chapterSelect)
                }
                // closeChapterList is built only when the read value is s0.l_2.a, with no input
                // checks.
                var closeChapterList = g0.e_2.v(composer, false, 966020405)
                if (closeChapterList == empty) {
                    closeChapterList = app.audiobook.ui.StateAction(chapterLoaded, 26)
                    composer.j0(closeChapterList)
                }
                composer.q(false)
                ChapterList(
                    chapterNumber,
                    chapters,
                    tableOfContents,
                    totalChapters,
                    chapterSelect as te.c_2,
                    closeChapterList as te.a_2,
                    composer,
                    196608
                )
            }
            composer.q(false)
            // The same support flag is passed as two separate arguments to v1.c_2.o.
            val languageSupported = app.playback.LanguageUtils.isSupported(readerState.value.bookLanguage)
            val visible = sheetState.value.visible
            val definition = sheetState.value.definition
            val selection = sheetState.value.selection
            // A null selection or null second element gives empty text. A non-null second that is
            // not a String makes this cast throw ClassCastException.
            val initialText = (selection?.second as String?) ?: ""
            composer.Z(966034705)
            var dismissSelection = composer.O()
            // dismissSelection has no input checks, so it keeps the sheetState captured when it
            // was first built.
            if (dismissSelection == empty) {
                dismissSelection = app.audiobook.ui.StateAction(sheetState, 27)
                composer.j0(dismissSelection)
            }
            composer.q(false)
            composer.Z(966047766)
            val lookupChanged = composer.h(commentsViewModel)
            var lookupAction = composer.O()
            if (lookupChanged || lookupAction == empty) {
                lookupAction = app.ui.action.SelectionLookupAction(21, sheetState, commentsViewModel)
                composer.j0(lookupAction)
            }
            composer.q(false)
            // This reads readerState.value again; within one pass it matches the language passed
            // to isSupported.
            val bookLanguage = readerState.value.bookLanguage
            v1.c_2.o(
                visible,
                definition,
                initialText,
                dismissSelection as te.a_2,
                true,
                true,
                languageSupported,
                languageSupported,
                lookupAction as te.a_2,
                chapterNavigator,
                bookLanguage,
                null,
                composer,
                1073966080,
                2048
            )
        }
        return Unit
    }
}
