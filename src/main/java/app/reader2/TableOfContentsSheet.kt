/*
 * Draws the table of contents sheet body: a title, a spacer, then a lazy list with one row per
 * flattened TOC item. Each row is drawn by a TocItemRenderer that highlights the current chapter
 * and passes taps to onChapterSelected. The list's scroll position lives in the LazyListState that
 * the caller supplies.
 */
package app.reader2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Content of the table of contents bottom sheet. */
class TableOfContentsSheet(
  private val backgroundColor: Color,
  private val maxHeight: Dp,
  private val sheetState: LazyListState,
  private val tocItems: List<TocListItem>,
  private val chapterIndex: Int,
  private val onChapterSelected: (Int) -> Unit
) {
  @Composable
  fun renderSheetContent(scope: ColumnScope) {
    // Weight with fill = false lets the list shrink to its rows' height and never exceed the space
    // left under the header. The bottom padding is maxHeight raised to at least 16dp, so 8dp
    // becomes 16dp.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .padding(top = 16.dp),
      content = {
        Text(
          "Table of Contents",
          modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
          fontWeight = r2.r_2.u,
          style = p0.e9_2.a.current.f
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Bottom content padding is never less than 16dp
        val maxSheetHeight = if (maxHeight > 16.dp) maxHeight else 16.dp
        LazyColumn(
          modifier = Modifier
            .fillMaxWidth()
            .weight(1f, fill = false),
          state = sheetState,
          contentPadding = PaddingValues(bottom = maxSheetHeight)
        ) {
          // A single renderer serves every row and indexes into the same tocItems list.
          val renderer = TocItemRenderer(tocItems, chapterIndex, onChapterSelected)
          // The row count is tocItems.size, so every index passed to renderItem is in range.
          items(tocItems.size) { index -> renderer.renderItem(this, index) }
        }
      }
    )
  }
}
