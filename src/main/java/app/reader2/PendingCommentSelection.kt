package app.reader2

/**
 * Pending comment selection state: the selected text and its offsets.
 */
data class PendingCommentSelection(
    val selectedText: String,
    val startOffset: Int,
    val endOffset: Int
)
