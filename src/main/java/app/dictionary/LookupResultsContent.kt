/*
 * Fills the lookup screen's lazy list. A header item always comes first. Next comes at most one
 * status item, chosen by the loading, error and empty flags in that priority. An item for the view
 * model's error message follows, then either the enhanced result section or a recent-search item.
 */
package app.dictionary

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import e2.p2_2

/**
 * Implementing Function1 over LazyListScope lets an instance be passed wherever a LazyColumn
 * content lambda is expected.
 */
class LookupResultsContent(
    private val showLoading: Boolean,
    private val showError: Boolean,
    private val showEmpty: Boolean,
    private val viewModel: LookupViewModel,
    private val hideSuggestions: Boolean,
    private val navigator: p2_2,
    private val listState: j1.n_2,
    private val onSearch: () -> Unit,
    private val focusManager: j1.g_2,
    private val showAudio: Boolean,
    private val suggestions: List<*>,
    private val theme: MutableState<*>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val state = this.viewModel
        scope.item { HeaderLambda(navigator, listState, state, onSearch, focusManager, hideSuggestions, showAudio, suggestions, theme).invoke() }
        // When several flags are true, only the first in the order loading, error, empty adds an
        // item.
        if (this.showLoading) {
            scope.item { LookupComposable(0, state, onSearch).invoke() }
        } else if (this.showError) {
            scope.item(content = LookupComposables.WORD_OF_DAY_LAMBDA)
        } else if (this.showEmpty) {
            scope.item { SectionLambda(state, 0).invoke() }
        }
        // This item depends only on errorMessage, so it can appear alongside any status item.
        state.errorMessage?.let { err ->
            scope.item { LookupComposable(err, state, false, 1).invoke() }
        }
        if (state.enhancedLookupResult != null) {
            scope.item { SectionLambda(state, 2).invoke() }
        } else {
            state.lookupResult
            // For example, this shows when a typed query has finished fetching suggestions, found
            // none, and produced no error, unless suggestions are hidden.
            if (!this.hideSuggestions && !state.searchQuery.isBlank() && state.errorMessage == null && !state.isLoading && state.suggestions.isEmpty() && !state.isFetchingSuggestions) {
                scope.item(content = LookupComposables.RECENT_SEARCH_LAMBDA)
            }
        }
    }
}
