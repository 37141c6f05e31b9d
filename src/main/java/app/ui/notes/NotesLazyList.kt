/*
 * Returns a LazyListScope builder that emits one BookListItemContent row per note, passing the
 * availability map and footerContent callback along. It then adds a single spacerItem row when
 * expanded is true and loading is false.
 */
package app.ui.notes

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.unit.Dp
import app.book.BookListItemContent
import com.welririo.language.journey.android.auth.NoteDto

fun notesLazyList(
    items: List<NoteDto>,
    expanded: Boolean,
    loading: Boolean,
    labels: Map<Int, NoteAvailability>,
    footerContent: (String, Int, Int) -> Unit,
    spacing: Dp,
): LazyListScope.() -> Unit = {
    this.items(items) { note ->
        BookListItemContent(note, labels, footerContent)
    }
    // Progress footer while more notes are loading
    if (expanded && !loading) {
        // spacing becomes the vertical padding above and below the spinner in that row.
        item(content = spacerItem(spacing))
    }
}
