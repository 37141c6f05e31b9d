package app.flow

import s2.z_2

/**
 * Cap on the summed text length of recorded entries.
 */
private const val MAX_HISTORY_LENGTH = 100000

/** Undo history of text values, kept as a linked list of entries. */
class EditHistory {
  var currentNode: androidx.fragment.app.w_2? = null
  var pendingNode: androidx.fragment.app.w_2? = null
  var totalChars = 0
  var lastTimestamp: Long? = null
  var isDirty = false

  fun updateTextState(c: z_2) {
    val a = c.a
    // Cleared on every call, even when nothing is recorded.
    this.isDirty = false
    if (c == (currentNode?.c as z_2?)) return
    // Same text with another selection replaces the newest entry.
    if (a.a == (currentNode?.c as z_2?)?.a?.a) {
      currentNode?.c = c
      return
    }
    val previous = currentNode
    currentNode = androidx.fragment.app.w_2(4, previous, c)
    pendingNode = null
    // Each new entry adds its full text length.
    totalChars += a.a.length
    // Over the limit, the oldest entry is dropped.
    if (totalChars > MAX_HISTORY_LENGTH) {
      var node = currentNode
      // A single entry is never trimmed; the walk stops at the second-oldest and unlinks the
      // oldest.
      if (node?.b != null) {
        while ((node?.b as androidx.fragment.app.w_2?)?.b != null) {
          node = node?.b as androidx.fragment.app.w_2?
        }
        node?.b = null
      }
    }
  }
}
