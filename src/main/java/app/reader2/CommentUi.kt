/*
 * Immutable display data for one comment, including its quoted text and character offsets.
 */
package app.reader2

data class CommentUi(
    val id: Int,
    val userId: String,
    val contentMarkdown: String,
    val timestamp: String,
    val selectedText: String?,
    val startOffset: Int,
    val endOffset: Int,
)
