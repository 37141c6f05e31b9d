/*
 * Shows one book chapter in a scrolling reader, switching between a loading spinner, an error
 * message and the chapter content depending on what the chapter state holds. With content present,
 * it builds annotation colours from the theme and hands the markdown, HTML, comment state and
 * layout values to renderMarkdown. It records the last paragraph reported visible and saves
 * reading progress through a Hilt-provided view model, both on each report and when the chapter
 * changes or the screen leaves composition. Three small functions at the end check indexes and
 * throw when they are out of bounds.
 */
package app.reader

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import androidx.compose.ui.unit.Density
import app.reader2.ChapterReaderState
import app.reader2.CommentsState
import app.reader2.ReaderFontOption
import app.reader2.renderMarkdown

/**
 * Builds a density from the context's display metrics and font scale, falling back to a
 * linear font scale converter when no predefined converter exists for the scale.
 */
fun densityOf(context: Context): Density = Density(context)

/**
 * The branches are tested in order, so loading wins over an error when no chapter is held. Once a
 * chapter exists, loading and error are ignored and the old content stays visible. If none match
 * (not loading, no error, no chapter), nothing is drawn.
 */
@Composable
fun renderChapter(
    state: ChapterReaderState,
    comments: CommentsState,
    position: Int?,
    footerTop: Int,
    fontSize: Float,
    lineHeight: Float,
    readerFontOption: ReaderFontOption,
    onToggleControls: () -> Unit,
    onTextSelection: (Int, Int, String, android.graphics.Rect?, () -> Unit) -> Unit,
    onHighlightClick: (Int) -> Unit,
    onParagraphVisible: (Int) -> Unit,
    onJumpHandled: ((Int) -> Unit)?,
    jumpTarget: Int?,
) {
    val chapter = state.chapter
    // Created before the branch choice and not keyed on the chapter, so the same scroll state is
    // shared with renderMarkdown across recompositions.
    val scrollState = rememberScrollState()
    when {
        state.loading && chapter == null -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        "Loading chapter...",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        state.error != null && chapter == null -> {
            Text(
                text = state.error,
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.error,
            )
        }
        chapter != null -> {
            val tocPath = chapter.tocPath
            val progressVm: ProgressViewModel = hiltViewModel()
            var lastVisibleParagraph by remember { mutableStateOf<Int?>(null) }
            // Keyed on bookId and chapterIndex, so onDispose runs when either changes or the
            // screen is removed. It saves against the chapter captured when the effect started,
            // using the paragraph value read at dispose time. A null value means no paragraph was
            // reported, so nothing is saved.
            DisposableEffect(chapter.bookId, chapter.chapterIndex) {
                onDispose {
                    lastVisibleParagraph?.let { progressVm.saveProgress(chapter, it) }
                }
            }
            val isDarkTheme = isSystemInDarkTheme()
            // Primary colour at alpha 0.25 in dark theme and 0.18 in light, converted to an ARGB
            // Int because renderMarkdown takes colours as Ints.
            val annotationStrokeColor = MaterialTheme.colorScheme.primary
                .copy(alpha = if (isDarkTheme) 0.25f else 0.18f)
                .toArgb()
            val annotationTextColor = MaterialTheme.colorScheme.onBackground.toArgb()
            Box(modifier = Modifier.fillMaxSize()) {
                // Null when the chapter has no meta, and passed on as is.
                val annotationsList = chapter.meta?.manifest
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(16.dp)
                        .pointerInput(chapter.chapterIndex) {
                            detectTapGestures { onToggleControls() }
                        },
                ) {
                    // Joins the path into one label, for example ["Part 1", "Chapter 3"] becomes
                    // "Part 1 • Chapter 3"; the label is skipped when the path is empty.
                    if (tocPath.isNotEmpty()) {
                        Text(
                            text = tocPath.joinToString(" • "),
                            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    val markdown = chapter.contentMarkdown
                    val format = chapter.contentFormat
                    val html = chapter.contentHtml
                    // These values are read from the comments state on each recomposition and
                    // passed by position to renderMarkdown, so their order in that call must line
                    // up with its parameters.
                    val commentItems = comments.comments
                    val commentSelection = comments.activeComment
                    val commentsExpanded = comments.preventSelectionClearing
                    val commentsEditable = comments.selectionPreserved
                    val commentsVisible = comments.composerVisible
                    // Remembers the last paragraph seen so progress can be stored when the chapter is left.
                    val trackParagraphVisible: (Int) -> Unit = { paragraph ->
                        lastVisibleParagraph = paragraph
                        progressVm.saveProgress(chapter, paragraph)
                        onParagraphVisible(paragraph)
                    }
                    // Arguments are positional; trackParagraphVisible replaces onParagraphVisible
                    // here so each visibility report also updates lastVisibleParagraph and saves
                    // progress before it is forwarded.
                    renderMarkdown(
                        markdown,
                        format,
                        html,
                        Modifier.fillMaxWidth(),
                        onToggleControls,
                        fontSize,
                        lineHeight,
                        readerFontOption,
                        commentItems,
                        onTextSelection,
                        onHighlightClick,
                        annotationStrokeColor,
                        annotationTextColor,
                        annotationsList,
                        position,
                        footerTop,
                        scrollState,
                        trackParagraphVisible,
                        commentsExpanded,
                        commentSelection,
                        onJumpHandled,
                        jumpTarget,
                        commentsEditable,
                        commentsVisible,
                    )
                    // Adds 80dp of scrollable blank space below the rendered content.
                    Spacer(modifier = Modifier.height(80.dp))
                }
            }
        }
    }
}

/**
 * Valid element indexes run from 0 to size - 1. For size 3, index 2 passes and index 3 throws
 * IndexOutOfBoundsException; for size 0, every index throws.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Unlike an element index, size itself is allowed, such as an insertion point at the end. For size
 * 3, index 3 passes and 4 throws.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Checks a half-open range, and an empty range with from equal to to is allowed. Bounds are tested
 * first, so from 0 to 4 with size 3 throws IndexOutOfBoundsException. From 2 to 1 passes the
 * bounds test and then throws IllegalArgumentException. A fromIndex above size with a valid
 * toIndex is caught by the second test.
 */
fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
