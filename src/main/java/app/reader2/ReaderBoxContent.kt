/*
 * Lays out the reader screen: the chapter text fills the padded area, while a chapter title bar, a
 * bottom navigation bar and an optional media button are aligned over it in the same box. The
 * title and navigation bars both read the shared alpha state so they fade together, and each
 * appears only once a chapter is loaded. The text area measures its own height and feeds it back
 * into the content on the next composition. showProgress drives the loading flags of both bars,
 * the selection toggle and whether the media button shows.
 */
package app.reader2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.reader.ChapterTitle
import app.reader.ReaderContent
import app.toc.ReaderNavigationBar
import app.ui.alphaVisibility

@Composable
internal fun ReaderBoxContent(
  contentPadding: PaddingValues,
  contentInsets: PaddingValues,
  chapter: ChapterReaderState,
  showProgress: Boolean,
  onBack: () -> Unit,
  onForward: () -> Unit,
  alpha: State<Float>,
  onPrevious: () -> Unit,
  onNext: () -> Unit,
  onRetry: () -> Unit,
  mediaState: ReaderMediaState,
  onAction: () -> Unit,
  typography: ReaderTypography,
  maxLines: Int?,
  horizontalSpacing: Float,
  verticalSpacing: Float,
  colors: ReaderColors,
  onSelect: (Boolean) -> Unit,
  onChange: (String, Int, Int, Int) -> Unit,
  onPageChange: (Int) -> Unit,
  onLinkClick: (String) -> Unit,
  progressLimit: Int?,
) {
  // maxWidth from the incoming constraints decides compact mode for every control below.
  BoxWithConstraints {
    // Narrow layouts use smaller controls and spacing
    val isCompact = maxWidth < 600.dp
    // Starts at 0 and is set from the inner box's measured height, after both paddings; because it
    // is remembered state, the write recomposes ReaderContent with the real height.
    val viewportHeight = remember { mutableStateOf(0) }

    Box(
      modifier = Modifier
        .fillMaxSize()
        .padding(contentPadding)
        .padding(contentInsets)
        .onSizeChanged { size ->
          viewportHeight.value = size.height
        },
    ) {
      // The selection callback passes the negation of showProgress, so each request asks to flip
      // the current state.
      ReaderContent(
        chapter,
        typography,
        maxLines,
        viewportHeight.value,
        horizontalSpacing,
        verticalSpacing,
        colors,
        { onSelect(!showProgress) },
        onChange,
        onPageChange,
        {},
        onLinkClick,
        progressLimit,
      )
    }

    val current = chapter.chapter
    // Falls back to the book title only when the loaded chapter has no title of its own; with no
    // chapter neither bar is drawn.
    val safeTitle = current?.title ?: chapter.bookTitle

    // Top section, faded together with the controls
    if (current != null) {
      ChapterTitle(
        title = safeTitle,
        progress = showProgress,
        onScrollUp = onBack,
        onScrollDown = onForward,
        isCompact = isCompact,
        modifier = Modifier
          .align(Alignment.TopCenter)
          .graphicsLayer(GraphicsLayerAlpha(alpha))
          .alphaVisibility(alpha.value),
      )
    }

    // Bottom navigation, faded together with the controls
    if (current != null) {
      val paragraphCount = current.paragraphCount
      val canNavigatePrevious = paragraphCount > 1
      val limit = chapter.paragraphLimit
      // A limit of 0 means no cap; with a limit of 20, a count of 19 allows Next and a count of 20
      // does not.
      val canNavigateNext = limit == 0 || paragraphCount < limit

      ReaderNavigationBar(
        onPrevious = onPrevious,
        onNext = onNext,
        onRetry = onRetry,
        canNavigatePrevious = canNavigatePrevious,
        canNavigateNext = canNavigateNext,
        isLoading = showProgress,
        isCompact = isCompact,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .graphicsLayer(GraphicsLayerAlpha(alpha))
          .alphaVisibility(alpha.value),
      )
    }

    // Media button
    if (showProgress) {
      if (mediaState.media != null) {
        // Position bottom section well above the safe area
        val bottomOffset = contentInsets.calculateBottomPadding() + contentPadding.calculateBottomPadding()
        // Sits 72 dp (88 dp on wide layouts) above the combined bottom padding, so 24 dp of insets
        // plus 0 dp of padding on a compact screen gives 96 dp.
        FloatingActionButton(
          onClick = onAction,
          modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(
              end = if (isCompact) 12.dp else 20.dp,
              bottom = bottomOffset + if (isCompact) 72.dp else 88.dp,
            )
            .size(if (isCompact) 48.dp else 56.dp),
          containerColor = MaterialTheme.colorScheme.primary,
          contentColor = MaterialTheme.colorScheme.onPrimary,
        ) {
          ReaderMediaPlayer(mediaState)
        }
      }
    }
  }
}
