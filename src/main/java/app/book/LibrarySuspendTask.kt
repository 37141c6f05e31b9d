/*
 * Two handlers, each run from a coroutine, apply a one-time value to the library screen's state
 * and then null its saved-state key on the current back stack entry so the value is not applied
 * again. One passes a book's position and progress to the view model and, on the books tab,
 * scrolls the grid to the top. The other scrolls the list for the given content tab to its first
 * item.
 */
package app.book

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.audiobook.ByteDataVariant
import app.library.BookProgressResult
import app.tabs.ContentTab
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookProgressResultTask(
    private val progressResult: BookProgressResult?,
    private val viewModel: LibraryViewModel,
    private val gridState: LazyGridState,
    private val navController: NavController,
    private val selectedTab: MutableState<LibraryTab>,
) {
    suspend fun run() {
        // A null result returns here, before the saved-state key is cleared.
        val result = progressResult ?: return
        viewModel.updateBookProgress(result.bookId, result.position, result.progress)
        // Only the books tab scrolls its grid; other tabs just get the view model update.
        if (selectedTab.value == LibraryTab.BOOKS) {
            gridState.scrollToItem(0)
        }
        // Clear the consumed result so it is handled only once.
        navController.currentBackStackEntry?.savedStateHandle?.set("book_progress_result", null)
    }
}

class ScrollToTopTask(
    private val scrollToTopEvent: Long?,
    private val tab: ContentTab,
    private val firstTabListState: LazyListState,
    private val thirdTabListState: LazyListState,
    private val secondTabListState: LazyListState,
    private val navController: NavController,
) {
    suspend fun run() {
        // A null event exits without touching saved state.
        if (scrollToTopEvent == null) return
        // Ordinal 1 maps to the second list state and 2 to the third, matched by name rather than
        // constructor order; any other ordinal throws.
        val listState = when (tab.ordinal) {
            0 -> firstTabListState
            1 -> secondTabListState
            2 -> thirdTabListState
            else -> throw NoWhenBranchMatchedException()
        }
        // At index 0 the scroll is skipped, but the event is still cleared below.
        if (listState.firstVisibleItemIndex > 0) {
            listState.scrollToItem(0)
        }
        // Clear the consumed event so it is handled only once.
        navController.currentBackStackEntry?.savedStateHandle?.set("navigation_scroll_to_top_event", null)
    }
}
