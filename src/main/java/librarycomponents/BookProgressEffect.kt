package librarycomponents

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import kotlin.coroutines.Continuation
import reader.progress.BookProgress

/**
 * Applies a reading position the reader left on the library's back stack entry under
 * "book_progress_result": the book moves to the top of the list with its new position, the books
 * list scrolls to its top, and the result is cleared so it is applied once.
 */
class BookProgressEffect(
    private val progressResult: BookProgress?,
    private val viewModel: LibraryViewModel,
    private val listState: LazyListState,
    private val navController: NavController,
    private val queryState: MutableState<LibraryQuery>,
    private val completion: Continuation<*>?,
) {
    suspend fun run() {
        // With no result, nothing is updated or cleared.
        val result = progressResult ?: return
        viewModel.updateBookProgress(result.bookId, result.chapterIdx, result.paragraphIdx)
        if (queryState.value == LibraryQuery.BOOKS) {
            listState.scrollToItem(0)
        }
        navController.currentBackStackEntry?.savedStateHandle?.set("book_progress_result", null)
    }
}
