/*
 * Holds a comment on a text span in a book chapter, and index_base defaults to 0.
 */
package app.learner.data

data class CommentAddRequest(
    val book_id: String,
    val chapter_idx: Int,
    val selected_text: String,
    val comment: String,
    val start_offset: Int,
    val end_offset: Int,
    val user_id: String,
    val index_base: Int = 0
)
