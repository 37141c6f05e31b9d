/*
 * Holds the data for one chapter: its book and index, its title, its content as markdown plus
 * optional raw and processed HTML with a declared format, and optional meta and media. It also
 * carries a media player flag, an optional heading level and its table-of-contents path.
 */
package app.reader2

data class ChapterUi(
    val bookId: String,
    val chapterIndex: Int,
    val title: String,
    val contentMarkdown: String,
    val contentFormat: ContentFormat,
    val contentHtml: String?,
    val processedHtml: String?,
    val meta: ChapterMeta?,
    val media: MediaElement?,
    val mediaPlayerEnabled: Boolean,
    val headingLevel: Int?,
    val tocPath: List<String>
)
