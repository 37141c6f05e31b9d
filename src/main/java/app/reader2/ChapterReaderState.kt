/*
 * Immutable UI state for the chapter reader: loading and error flags, the open chapter, book
 * title, language and level, and chapter listings.
 */
package app.reader2

/**
 * Every field has a default, so ChapterReaderState() is the empty, not-loading state.
 */
data class ChapterReaderState(
    val loading: Boolean = false,
    val error: String? = null,
    val chapter: ChapterUi? = null,
    val bookTitle: String? = null,
    val bookLanguage: String? = null,
    val bookLevelCefr: String? = null,
    val bookLevelConfidence: String? = null,
    val bookLevelScore: Double? = null,
    val totalChapters: Int = 0,
    val chapters: List<ChapterSummaryUi> = emptyList(),
    val tableOfContents: List<TableOfContentsNodeUi> = emptyList()
)
