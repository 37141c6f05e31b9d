/*
 * Builds the chapter reader that a deep link opens, its reading layout with font settings and
 * comment dialogs, and the table-of-contents bottom sheet. launchReaderFromDeepLink gets its view
 * models from Hilt, collects their state, loads the requested chapter and its comments, and passes
 * all of it to ChapterReaderScaffoldBody inside a Scaffold whose snackbar shows chapter and
 * comment errors. ReaderLayout keeps the display settings in saveable state, feeds them to
 * ReaderScaffoldContent, and shows the font picker and the comment dialogs that comment state
 * drives. ReaderSheetLambda builds its rows from a nested contents tree, a flat chapter list or a
 * bare chapter count, using flattenToc for the tree. While the sheet is open it recolors the
 * navigation bar, and it restores the old color when the sheet closes.
 */
package app.reader2

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import app.ui.dialogs.showItemActionsDialog
import app.ui.dialogs.showSaveDialog
import kotlinx.coroutines.launch
import readerui.FontPickerSheet
import app.navigation2.MainScaffold

/**
 * The order of this list matters because the first entry, lato, is the default font, the fallback
 * for an unknown id, and the value a settings reset goes back to. In each option the trailing
 * lambda builds an android.graphics.Typeface only when it is called.
 */
val fonts = listOf(
    ReaderFontOption(
        "lato",
        "Lato",
        FontFamily.SansSerif,
        { android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL) }
    ),
    ReaderFontOption(
        "serif",
        "Serif",
        FontFamily.Serif,
        { android.graphics.Typeface.create("serif", android.graphics.Typeface.NORMAL) }
    ),
    ReaderFontOption(
        "roboto",
        "Roboto",
        FontFamily.SansSerif,
        { android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL) }
    ),
    ReaderFontOption(
        "inter",
        "Inter",
        FontFamily.SansSerif,
        { android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL) }
    ),
    ReaderFontOption(
        "wenkai",
        "WenKai (\u4e2d\u6587)",
        FontFamily.SansSerif,
        { android.graphics.Typeface.create("cursive", android.graphics.Typeface.NORMAL) }
    )
)

/**
 * Top-level reader for a deep-linked book and chapter. The composition is set up in this order:
 * view models and their collected state, effects that load the chapter and react to it, the
 * remembered UI state that the body shares, error snackbars, and finally the Scaffold.
 */
@Composable
fun launchReaderFromDeepLink(
    bookId: String,
    deepLinkChapterIndex: Int,
    deepLinkParagraph: Int?,
    deepLinkCommentId: Int?,
    scaffoldPadding: PaddingValues,
    onNavigateToChapter: (Int) -> Unit,
    onBack: () -> Unit,
    content: (String, Int, Int?) -> Unit
) {
    Log.d("CommentDeepLink", "launching reader for book=$bookId chapter=$deepLinkChapterIndex paragraph=$deepLinkParagraph commentId=$deepLinkCommentId")
    val chapterViewModel: ChapterReaderViewModel = hiltViewModel()
    val state by chapterViewModel.state.collectAsState()
    val mediaViewModel: ReaderMediaViewModel = hiltViewModel()
    val mediaState by mediaViewModel.state.collectAsState()
    val commentsViewModel: CommentsViewModel = hiltViewModel()
    val commentsState by commentsViewModel.state.collectAsState()
    val progressViewModel: ProgressViewModel = hiltViewModel()
    val progressState by progressViewModel.state.collectAsState()
    val context = LocalContext.current
    val chapter = state.chapter
    // Runs whenever the loaded chapter object changes, so the media view model follows the chapter
    // that is actually shown. The null state before the first load is skipped.
    LaunchedEffect(chapter) {
        if (chapter != null) mediaViewModel.onChapterChanged(chapter)
    }
    DisposableEffect(Unit) {
        // Tied to Unit, so the media view model is told the reader closed exactly once, when this
        // composable leaves composition.
        onDispose { mediaViewModel.onReaderClosed() }
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val isReaderPlaying = remember { mutableStateOf(false) }
    val lookupViewModel: LookupViewModel = hiltViewModel()
    val lookupService = lookupViewModel.lookupService
    val chapterLocation = chapter
    val chapterBook = chapterLocation?.bookId
    val chapterIndexOf = chapterLocation?.chapterIndex
    LaunchedEffect(chapterBook, chapterIndexOf) {
        // This effect only logs. For example, requesting chapter 4 while the state still holds an
        // earlier chapter 3 logs the mismatch without loading anything again.
        if (chapterLocation != null &&
            (chapterLocation.bookId != bookId || chapterLocation.chapterIndex != deepLinkChapterIndex)
        ) {
            Log.d("CommentDeepLink", "loaded chapter differs from requested book=$bookId chapter=$deepLinkChapterIndex")
        }
    }
    // Loading is keyed on the requested book and index, so navigating to another chapter reloads
    // both the chapter text and its comments together.
    LaunchedEffect(bookId, deepLinkChapterIndex) {
        chapterViewModel.loadChapter(bookId, deepLinkChapterIndex)
        commentsViewModel.load(bookId, deepLinkChapterIndex)
    }
    // Without an activity, the window is null and the bar-hiding effect below does nothing.
    val activity = MainScaffold.findActivity(context)
    // status bars | navigation bars
    val systemBarTypes = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
    // The system bars are hidden on entry, and hidden again each time the playing flag flips.
    LaunchedEffect(isReaderPlaying.value) {
        activity?.window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).hide(systemBarTypes)
        }
    }
    val overlay = remember { mutableStateOf(SelectionState.EMPTY) }
    val selectedIndexChanged = remember { mutableStateOf<Int?>(null) }
    // Acts as a once-only guard, so the deep-linked comment opens a single time and later changes
    // to the comment list do not reopen it.
    val settings = remember { mutableStateOf(false) }
    // Opens the deep-linked comment once it appears in the loaded comments
    LaunchedEffect(deepLinkCommentId, commentsState.comments) {
        if (deepLinkCommentId != null && !settings.value) {
            // If the comments have not loaded yet, no target is found. The effect then reruns when
            // the list arrives, because the list is one of its keys.
            val target = commentsState.comments.firstOrNull { it.id == deepLinkCommentId }
            if (target != null) {
                settings.value = true
                selectedIndexChanged.value = target.id
                commentsViewModel.showComment(target.id)
            }
        }
    }
    val activeComment = commentsState.activeComment
    LaunchedEffect(activeComment?.id) {
        // The highlighted comment follows whichever comment the comments view model makes active.
        commentsState.activeComment?.let { selectedIndexChanged.value = it.id }
    }
    val comments = commentsState.comments
    LaunchedEffect(comments, selectedIndexChanged.value) {
        val idx = selectedIndexChanged.value
        // Clears the selection once its id is gone from the list, for example after that comment
        // is deleted, so nothing stays highlighted that no longer exists.
        if (idx != null && commentsState.comments.none { it.id == idx }) {
            selectedIndexChanged.value = null
        }
    }
    val errorMessage = state.error
    if (errorMessage != null) {
        // Keyed on the message text, so the same chapter error stays shown only once while
        // state.error is unchanged. This error is never cleared here.
        LaunchedEffect(errorMessage) {
            scope.launch { snackbarHostState.showSnackbar(errorMessage) }
        }
    }
    val message = commentsState.error
    if (message != null) {
        LaunchedEffect(message) {
            // The snackbar runs in the remembered scope rather than in this effect. Clearing the
            // error removes this branch from composition and cancels the effect, but the snackbar
            // survives because it does not belong to the effect.
            scope.launch { snackbarHostState.showSnackbar(message.getTitle()) }
            commentsViewModel.clearError()
        }
    }
    // Zero content insets stop the Scaffold from adding system-bar padding itself, so the body
    // gets its spacing only from innerPadding and scaffoldPadding.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        ChapterReaderScaffoldBody(
            innerPadding,
            scaffoldPadding,
            deepLinkParagraph,
            deepLinkChapterIndex,
            onNavigateToChapter,
            state,
            chapterViewModel,
            progressState,
            content,
            bookId,
            onBack,
            commentsViewModel,
            scope,
            mediaViewModel,
            lookupService,
            commentsState,
            selectedIndexChanged,
            isReaderPlaying,
            overlay,
            mediaState
        )
    }
}

/**
 * Holds the reader's display settings and dialog visibility, and forwards every callback to
 * ReaderScaffoldContent. The only change it makes on the way is to the settings callback, which
 * also opens the font picker.
 */
@Composable
fun ReaderLayout(
    state: ChapterReaderState,
    commentsState: CommentsState,
    scaffoldPadding: PaddingValues,
    insetPadding: PaddingValues,
    targetParagraph: Int?,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onNavigateToChapter: (Int) -> Unit,
    onOpenTableOfContents: () -> Unit,
    onOpenSettings: () -> Unit,
    onTextSelection: (Int, Int, String, android.graphics.Rect?, () -> Unit) -> Unit,
    onHighlightClick: (Int) -> Unit,
    onParagraphClick: (Int) -> Unit,
    highlightedCommentId: Int?,
    onComposerDismiss: () -> Unit,
    onSaveComment: (String) -> Unit,
    onCommentDelete: (Int) -> Unit,
    onCommentEdit: (Int, String) -> Unit,
    onDismissActiveComment: () -> Unit,
    mediaState: ReaderMediaState,
    onTogglePlayback: () -> Unit,
) {
    // Uses plain remember, so the contents dialog and the font picker close after a configuration
    // change, while the settings below survive it.
    val showTocDialog = remember { mutableStateOf(false) }
    val showFontPicker = remember { mutableStateOf(false) }
    // The defaults 1f and 1.5f must match the values the reset action restores.
    val fontScale = rememberSaveable { mutableStateOf(1f) }
    val lineSpacing = rememberSaveable { mutableStateOf(1.5f) }
    val fontId = rememberSaveable { mutableStateOf(fonts.first().id) }
    val fontChosenByUser = rememberSaveable { mutableStateOf(false) }
    val selectedFontId = fontId.value
    val currentFont = remember(selectedFontId) {
        // An id that is not in the fonts list falls back to the first font instead of failing.
        fonts.firstOrNull { it.id == selectedFontId } ?: fonts.first()
    }

    val chapterTitle = state.chapter?.title
    LaunchedEffect(chapterTitle) {
        // Chinese text gets the WenKai font unless the reader picked a font
        if (!fontChosenByUser.value && chapterTitle.orEmpty().any { it in '\u4e00'..'\u9fff' }) {
            fontId.value = "wenkai"
        }
    }

    ReaderScaffoldContent(
        state,
        commentsState,
        scaffoldPadding,
        insetPadding,
        targetParagraph,
        showTocDialog.value,
        { showTocDialog.value = it },
        fontScale.value,
        lineSpacing.value,
        currentFont,
        onPrev,
        onNext,
        onBack,
        {
            // Both the caller's settings callback and the local font picker are triggered by the
            // same action.
            onOpenSettings()
            showFontPicker.value = true
        },
        onOpenTableOfContents,
        onTextSelection,
        onHighlightClick,
        onParagraphClick,
        highlightedCommentId,
        mediaState,
        onTogglePlayback
    )
    if (showFontPicker.value) {
        FontPickerSheet(
            fontScale.value,
            { fontScale.value = it },
            lineSpacing.value,
            { lineSpacing.value = it },
            fonts,
            fontId.value,
            {
                fontId.value = it
                // Marks the choice as the reader's own, which stops the automatic switch to WenKai
                // for later chapters.
                fontChosenByUser.value = true
            },
            {
                fontScale.value = 1f
                lineSpacing.value = 1.5f
                fontId.value = fonts.first().id
                // Clearing the flag lets the next chapter whose title matches switch to WenKai
                // automatically again.
                fontChosenByUser.value = false
            },
            { showFontPicker.value = false }
        )
    }
    // The composer dialog's visibility, pending selection and saving state all come from comment
    // state. Dismissing it and saving it go back through the caller's callbacks.
    showSaveDialog(
        commentsState.composerVisible,
        commentsState.pendingSelection,
        commentsState.isSaving,
        onComposerDismiss,
        onSaveComment
    )
    // The item actions dialog is visible exactly when there is an active comment.
    showItemActionsDialog(
        commentsState.activeComment,
        commentsState.activeComment != null,
        onDismissActiveComment,
        onCommentDelete,
        onCommentEdit
    )
}

/**
 * Bottom sheet listing chapters with the current one in bold. Tapping a row reports that row's
 * chapter index, and the caller is left to close the sheet through onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderSheetLambda(
    currentChapterIndex: Int,
    tocEntries: List<TableOfContentsNodeUi>,
    chapters: List<ChapterSummaryUi>,
    totalChapters: Int,
    onChapterSelected: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Skipping the partial state makes the sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    val context = LocalContext.current
    val containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(8.dp)
    // Light containers, those with luminance above one half, get dark navigation bar icons so the
    // icons stay readable.
    val useDarkIcons = containerColor.luminance() > 0.5f
    // Matches the navigation bar to the sheet while it is shown
    DisposableEffect(context, containerColor, useDarkIcons) {
        val window = MainScaffold.findActivity(context)?.window
        val controller = window?.let { WindowCompat.getInsetsController(it, it.decorView) }
        // The current color and icon style are captured before they are overwritten, so disposing
        // the effect restores them. When no window is found, nothing is changed or restored.
        val previousColor = window?.navigationBarColor
        val previousDarkIcons = controller?.isAppearanceLightNavigationBars
        window?.navigationBarColor = containerColor.toArgb()
        controller?.isAppearanceLightNavigationBars = useDarkIcons
        onDispose {
            if (window != null && previousColor != null) window.navigationBarColor = previousColor
            if (controller != null && previousDarkIcons != null) {
                controller.isAppearanceLightNavigationBars = previousDarkIcons
            }
        }
    }
    // Padding the list by the navigation bar height keeps the last row above the bar.
    val bottomInset = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
    val entries = remember(tocEntries, chapters, totalChapters) {
        val result = ArrayList<TocListItem>()
        // Sources are tried in this order: the contents tree, then the chapter summaries, then a
        // bare chapter count. If all three are empty, the sheet has no rows.
        if (tocEntries.isNotEmpty()) {
            flattenToc(result, tocEntries, 0)
        } else if (chapters.isNotEmpty()) {
            for (chapter in chapters.sortedBy { it.chapterIndex }) {
                var title = chapter.title
                val index = chapter.chapterIndex
                if (title.isBlank()) {
                    // A blank title becomes a numbered label, so chapter index 7 shows as Chapter
                    // 7.
                    title = "Chapter $index"
                }
                result.add(TocListItem(TableOfContentsNodeUi(title, chapter.headingLevel ?: 1, index, emptyList()), 0))
            }
        } else if (totalChapters > 0) {
            // The generated numbers start at 1 and are also used as chapter indexes. With
            // totalChapters of 3, the rows are Chapter 1 to Chapter 3, with indexes 1, 2 and 3.
            for (number in 1..totalChapters) {
                result.add(TocListItem(TableOfContentsNodeUi("Chapter $number", 1, number, emptyList()), 0))
            }
        }
        result
    }
    LaunchedEffect(currentChapterIndex, entries) {
        // A current chapter with no matching row gives -1, and then the list keeps its scroll
        // position.
        val position = entries.indexOfFirst { it.node.chapterIndex == currentChapterIndex }
        if (position >= 0) listState.scrollToItem(position)
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = containerColor,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = bottomInset)
        ) {
            // Each level of depth adds 16dp of start padding, so a depth 2 row starts at 48dp. A
            // row with a null chapter index ignores taps.
            items(entries) { row ->
                Text(
                    text = row.node.title,
                    fontWeight = if (row.node.chapterIndex == currentChapterIndex) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { row.node.chapterIndex?.let(onChapterSelected) }
                        .padding(start = (16 + 16 * row.depth).dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                )
            }
        }
    }
}

// Adds every entry and its nested children, depth-first, one level deeper per nesting
fun flattenToc(out: ArrayList<TocListItem>, entries: List<TableOfContentsNodeUi>, depth: Int) {
    for (entry in entries) {
        out.add(TocListItem(entry, depth))
        // The recursion produces pre-order. A with child B, and B with child C, yields A at 0, B
        // at 1 and C at 2, all before A's next sibling.
        if (entry.children.isNotEmpty()) {
            flattenToc(out, entry.children, depth + 1)
        }
    }
}
