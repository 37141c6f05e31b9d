package notes

import com.welririo.language.journey.android.auth.NoteDto
import com.welririo.language.journey.android.auth.PaginationDto

/**
 * What the notes screen shows: the loaded notes, their pagination, the search and book filter,
 * and each book's chapter count. isAppending is set while a later page loads.
 */
data class NotesUiState(
    val isLoading: Boolean,
    val error: String?,
    val notes: List<NoteDto>,
    val pagination: PaginationDto?,
    val searchQuery: String,
    val selectedBookId: String?,
    val isAppending: Boolean,
    val bookChapterCounts: Map<String, Int>,
    val pageSize: Int = 10,
) {
    /** Another page is being appended; the list-end trigger reads it. */
    val isLoadingMore: Boolean get() = isAppending
}
