/*
 * Lays out one chapter page. The header and the bottom navigation bar sit in a `Column` around a
 * chapter area that takes all the space left between them. The audio button floats over that
 * column, anchored to the bottom end. A single saveable flag controls whether the header and bar
 * are drawn, and a tap on the chapter text flips it. Chapter position comes from `state.chapter`
 * and `state.totalChapters`. Every other action is passed straight through to `renderChapter` or
 * to the caller's callbacks.
 */
package app.reader2

import android.graphics.Rect
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.reader.renderChapter
import app.toc.showNavigationBar

/** The reader's text size at font scale 1 (the font sheet moves the scale, 14 to 20 sp). */
const val READER_BASE_TEXT_SP = 18f

/**
 * The reader body that ReaderLayout draws: a header (back, chapter title, reader settings), the
 * chapter text (renderChapter), the previous / table of contents / next bar, and the chapter audio
 * button while the chapter has audio. A tap on the text shows or hides the header and the bar.
 */
@Composable
fun ReaderScaffoldContent(
    state: ChapterReaderState,
    commentsState: CommentsState,
    scaffoldPadding: PaddingValues,
    insetPadding: PaddingValues,
    targetParagraph: Int?,
    showTableOfContents: Boolean,
    onShowTableOfContentsChange: (Boolean) -> Unit,
    fontScale: Float,
    lineSpacing: Float,
    font: ReaderFontOption,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenTableOfContents: () -> Unit,
    onTextSelection: (Int, Int, String, Rect?, () -> Unit) -> Unit,
    onHighlightClick: (Int) -> Unit,
    onCommentJumpHandled: (Int) -> Unit,
    jumpCommentId: Int?,
    mediaState: ReaderMediaState,
    onTogglePlayback: () -> Unit,
) {
    // `rememberSaveable` keeps whether the header and bar are shown across configuration changes.
    // They start out visible.
    val controlsVisible = rememberSaveable { mutableStateOf(true) }
    val chapter = state.chapter
    // A missing chapter counts as index 1. Only the title fallback relies on a missing chapter,
    // because the bar is not drawn without one.
    val chapterIndex = chapter?.chapterIndex ?: 1
    // Both the scaffold padding and the inset padding apply to everything inside, including the
    // floating audio button.
    Box(Modifier.fillMaxSize().padding(scaffoldPadding).padding(insetPadding)) {
        Column(Modifier.fillMaxSize()) {
            if (controlsVisible.value) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back to chapters") }
                    // Before the chapter has loaded, the header shows the book title, or nothing
                    // if that is null too.
                    Text(
                        chapter?.title ?: state.bookTitle.orEmpty(),
                        Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    IconButton(onClick = onOpenSettings) { Icon(Icons.Filled.Settings, "Reader settings") }
                }
            }
            // With `weight(1f)`, the chapter takes the height left over by the header and the bar.
            // That keeps the bar at the bottom, and the text area grows when the controls hide.
            Box(Modifier.weight(1f)) {
                // The text size is the base size times the font scale, for example 18 × 1.25 =
                // 22.5 sp. The tap callback flips `controlsVisible`.
                renderChapter(
                    state, commentsState, targetParagraph, 0, READER_BASE_TEXT_SP * fontScale, lineSpacing, font,
                    { controlsVisible.value = !controlsVisible.value }, onTextSelection, onHighlightClick, {},
                    onCommentJumpHandled, jumpCommentId,
                )
            }
            // The fourth and fifth arguments are computed from the chapter's position. For chapter
            // 1 of 3 they are false and true, and for chapter 3 of 3 they are true and false.
            if (controlsVisible.value && chapter != null) {
                showNavigationBar(
                    onPrev, onNext, onOpenTableOfContents, chapterIndex > 1, chapterIndex < state.totalChapters,
                    true, true, Modifier,
                )
            }
        }
        // The button appears only while the chapter has media. Its 88 dp bottom padding lifts it
        // above the navigation bar area.
        if (mediaState.media != null) {
            FloatingActionButton(onTogglePlayback, Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 88.dp)) {
                // The icon follows `mediaState.isPlaying`, showing Pause while audio plays and
                // Play otherwise.
                if (mediaState.isPlaying) Icon(Icons.Filled.Pause, "Pause chapter audio")
                else Icon(Icons.Filled.PlayArrow, "Play chapter audio")
            }
        }
    }
}
