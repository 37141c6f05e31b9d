/*
 * Reading position sent as a book id, a chapter number and a paragraph index.
 */
package app.learner.data

data class ProgressUpdateRequest(
    val book_id: String,
    val chapter: Int,
    val paragraph_idx: Int
)
