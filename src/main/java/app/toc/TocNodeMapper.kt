package app.toc

import app.reader2.TableOfContentsNodeUi
import com.welririo.language.journey.android.auth.TocNodeDto

/**
 * Maps a book's table-of-contents node, with all its children, from the server form to the form
 * the reader shows.
 */
object TocNodeMapper {
    fun map(dto: TocNodeDto): TableOfContentsNodeUi = TableOfContentsNodeUi(
        title = dto.title,
        level = dto.level,
        chapterIndex = dto.chapterIndex,
        children = dto.children.map { map(it) },
    )
}
