/*
 * Nullable record of whether a book and chapter exist, plus their chapter count.
 */
package app.ui.notes

data class NoteAvailability(
    val bookExists: Boolean?,
    val chapterExists: Boolean?,
    val chapterCount: Int?
)
