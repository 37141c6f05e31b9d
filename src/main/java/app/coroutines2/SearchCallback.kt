/*
 * Handles a submitted search string for a lookup view model in one of two ways, picked by index.
 * Index 0 starts a vocabulary search from the reader tab and passes the stored query along. Any
 * other index starts a fresh translation lookup and treats the stored query as a language code.
 */
package app.coroutines2

import app.dictionary.LookupTab
import kotlinx.coroutines.launch
import java.util.Locale

class SearchCallback(
    val viewModel: LookupViewModel2,
    val query: String?,
    val index: Int
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        when (this.index) {
            0 -> {
                val tab = LookupTab.READER
                val mode = LookupMode.VOCABULARY
                val viewModel = this.viewModel
                viewModel.lookupMode = mode
                viewModel.setTranslation(null)
                viewModel.search(text, query, false, tab)
            }
            else -> {
                val trimmedQuery = text.trim()
                // Blank input returns before any state is reset.
                if (trimmedQuery.isEmpty()) return

                this.viewModel.reset()

                with(this.viewModel) {
                    lookupStartTime = null
                    pendingEntry = null
                    currentTab = LookupTab.LOOKUP_TAB
                    queryState.value = trimmedQuery
                    isVocabularyMode.value = false
                    setDictionaryMode(true)
                    setSearchType(LookupMode2.TRANSLATION)
                    setErrorText(null)
                    clearPendingError()
                    setSelectedEntry(null)
                    setTranslation(null)
                    setSuggestion(null)
                    setSelectedIndex(null)
                    setEntries(emptyMap())
                    setSelectedWord(null)
                    // Any running lookup job is cancelled before the new fetch is launched on the
                    // view model's scope.
                    val job = lookupJob
                    job?.cancel(null)
                    setHistory(emptyList())

                    // Lowercased with Locale.ROOT, so "EN" becomes "en" whatever the device
                    // locale; a null query leaves the language null.
                    val language = this@SearchCallback.query?.lowercase(Locale.ROOT)
                    lookupLanguage.value = language
                    scope.launch { fetchTranslation(trimmedQuery) }
                }
            }
        }
    }

}
