package app.reader2

/**
 * A flattened table of contents entry with its nesting depth.
 */
data class TocListItem(
  val node: TableOfContentsNodeUi,
  val depth: Int
)
