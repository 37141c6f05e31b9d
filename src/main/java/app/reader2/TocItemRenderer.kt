/*
 * Renders one TOC row as a full-width button that is indented by depth, highlighted when its
 * chapter is current, and disabled when it has no chapter.
 */
package app.reader2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.lambda.p3_2

/** Renders one entry of the table of contents list, highlighting the current chapter. */
class TocItemRenderer(
  private val items: List<TocListItem>,
  private val currentChapterIndex: Int,
  private val onItemClick: (Int) -> Unit
) {
  @Composable
  fun renderItem(
    scope: LazyItemScope,
    index: Int
  ) {
    val item = items[index]
    val chapterIndex = item.node.chapterIndex
    // A null chapter index never matches, because currentChapterIndex is non-null.
    val isSelected = chapterIndex == currentChapterIndex
    // A blank title falls back to "Chapter N", or to "Section" when there is also no chapter
    // index.
    val title = item.node.title
      .takeUnless { it.isBlank() }
      ?: chapterIndex?.let { "Chapter $it" }
      ?: "Section"
    
    // Each nesting level adds 16dp of start indentation
    val indent = (item.depth * 16).dp
    
    // At depth 2 the indent is 32dp, which with the 16dp base gives 48dp of start padding.
    val itemModifier = Modifier
      .fillMaxWidth()
      .padding(start = indent + 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
    
    val buttonColors = if (isSelected) p3_2.q(p0.c1_2.a.current.c) else p3_2.p()
    
    // Without a chapter index a tap does nothing, which matches the disabled state.
    p3_2.d(
      onClick = { chapterIndex?.let { onItemClick(it) } },
      modifier = itemModifier,
      enabled = chapterIndex != null,
      colors = buttonColors,
      content = {
        androidx.compose.foundation.layout.Row {
          androidx.compose.material3.Text(text = title)
        }
      }
    )
  }
}
