package app.ui.action

import app.reader2.CommentUi

/**
 * Locates a comment's text in the rendered chapter: its stored offsets when the text there still
 * reads as the selection, else the first occurrence of the selected text; null when neither fits.
 */
object HighlightFinder {
    fun findRange(text: String, comment: CommentUi): IntRange? {
        val selected = comment.selectedText?.takeIf { it.isNotEmpty() }
        val start = comment.startOffset
        val end = comment.endOffset
        if (start in 0 until end && end <= text.length && (selected == null || text.regionMatches(start, selected, 0, selected.length))) {
            return start until end
        }
        if (selected == null) return null
        val found = text.indexOf(selected)
        return if (found >= 0) found until found + selected.length else null
    }
}
