/*
 * Carries the id of an existing comment and its replacement text.
 */
package app.learner.data

data class CommentUpdateRequest(
    val id: Int,
    val comment: String
)
