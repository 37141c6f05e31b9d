package lookup

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import com.welririo.language.journey.android.ui.lookup.LookupViewModel

/**
 * A query handed in from outside (share sheet, widget, shortcut) is searched once per
 * (query, request id) pair; the same pair arriving again does nothing.
 */
fun applyIncomingQuery(
    initialQuery: String?,
    viewModel: LookupViewModel,
    queryRequestId: Long?,
    lastHandledQuery: MutableState<String?>
) {
    val query = initialQuery?.trim()
    if (query.isNullOrEmpty()) return
    val pair = "$query#$queryRequestId"
    if (lastHandledQuery.value == pair) return
    viewModel.updateSearchQuery(query)
    viewModel.searchWord()
    lastHandledQuery.value = pair
}

/** Focuses the search field when asked to (auto focus or a focus request) and the query is blank. */
fun focusSearchFieldIfNeeded(
    autoFocus: Boolean,
    viewModel: LookupViewModel,
    focusRequested: MutableState<Boolean>,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    if ((autoFocus || focusRequested.value) && viewModel.searchQuery.isBlank()) {
        runCatching { focusRequester.requestFocus() }
        keyboardController?.show()
    }
}

/** A re-selected tab scrolls the list to the top, focuses the search field, and clears the event. */
suspend fun handleScrollToTop(
    scrollEvent: Long?,
    listState: LazyListState,
    navController: NavHostController,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    if (scrollEvent == null) return
    listState.animateScrollToItem(0)
    runCatching { focusRequester.requestFocus() }
    keyboardController?.show()
    navController.currentBackStackEntry?.savedStateHandle?.set("navigation_scroll_to_top_event", null)
}

/** Drops the search field's focus and the keyboard once, when asked, and resets the request. */
fun clearSearchFocus(
    clearFocusRequested: MutableState<Boolean>,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    if (!clearFocusRequested.value) return
    runCatching { focusRequester.freeFocus() }
    keyboardController?.hide()
    clearFocusRequested.value = false
}

/** Closing the keyboard (the IME inset going back to 0) while the search field is focused clears the focus. */
fun trackImeVisibility(
    imeBottom: Int,
    focusManager: FocusManager,
    imeWasVisible: MutableState<Boolean>,
    searchFieldFocused: MutableState<Boolean>
) {
    val visible = imeBottom > 0
    if (imeWasVisible.value && !visible && searchFieldFocused.value) {
        focusManager.clearFocus()
    }
    imeWasVisible.value = visible
}
