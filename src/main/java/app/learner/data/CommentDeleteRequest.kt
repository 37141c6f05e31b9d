package app.learner.data

/**
 * A delete carries only the id of the comment, like CommentUpdateRequest without the text.
 */
data class CommentDeleteRequest(
    val id: Int
)
