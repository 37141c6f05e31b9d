package app.reader2

/** TOC node data class for UI mapping */
data class TableOfContentsNodeUi(
  val title: String,
  val level: Int,
  val chapterIndex: Int?,
  val children: List<TableOfContentsNodeUi>
)
