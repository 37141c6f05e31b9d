/*
 * Runs one lookup for a query and writes the outcome into the owning view model. It sets the busy
 * flag, then tries each candidate language in turn and keeps every non-null entry keyed by
 * language. If none is found, it clears all selection state and shows an error. Otherwise it
 * publishes the entries, selects one, starts related-word suggestions and opens or updates the
 * pending telemetry session. search() launches it after resetting the view model's state and
 * stamping lookupStartTime.
 */
package app.coroutines2

import android.os.SystemClock
import app.dictionary.LookupTelemetrySession
import app.learner.data.EnhancedLookupResult

class LookupCoroutine(
    private val owner: LookupViewModel2,
    private val query: String,
    private val language: String?,
) {
    suspend operator fun invoke() {
        val vm = owner
        vm.isBusy.value = true
        vm.setErrorText(null)

        val preferredLanguage = LookupViewModel2.normaliseLanguage(language)
        // The preferred language is tried first and duplicates are dropped, e.g. "es" gives
        // ["spanish", "english"], while null or an unknown code gives ["english", "spanish"].
        val languagesToTry =
            buildList {
                preferredLanguage?.let { add(it) }
                add("english")
                add("spanish")
            }.distinct()

        // Insertion order is kept, so results.keys.firstOrNull() below is the first language, in
        // try order, that returned an entry.
        val results = linkedMapOf<String, EnhancedLookupResult>()
        // Only the most recent failure is kept, and its message is shown only when no language
        // produced a result.
        var failure: Throwable? = null

        for (lang in languagesToTry) {
            val targetWord = if (preferredLanguage != null && lang == preferredLanguage) preferredLanguage else lang

            // Languages are fetched one after another, and a failure in one does not stop the
            // loop; a success carrying a null entry is simply skipped.
            vm.fetchEntry(query, lang, targetWord)
                .onSuccess { entry ->
                    if (entry != null) {
                        results[lang] = entry
                    }
                }.onFailure { failure = it }
        }

        if (results.isEmpty()) {
            // No results from any language, show error
            vm.setErrorText(failure?.message ?: "Lookup failed")
            vm.clearPendingError()
            vm.setSelectedEntry(null)
            vm.setSelectedIndex(null)
            vm.setEntries(emptyMap())
            vm.setSelectedWord(null)
            vm.setHistory(emptyList())
        } else {
            vm.setEntries(results.toMap())
            var preferredWord: String? = null

            // The preferred language wins when it produced an entry; otherwise the first
            // successful one is used, e.g. preferred "spanish" failed and "english" succeeded
            // gives "english".
            if (preferredLanguage != null && results.containsKey(preferredLanguage)) {
                preferredWord = preferredLanguage
            } else if (preferredWord == null) {
                preferredWord = results.keys.firstOrNull()
            }

            vm.setSelectedWord(preferredWord)
            val selectedResult = preferredWord?.let { results[it] }
            vm.setSelectedEntry(selectedResult)
            vm.clearPendingError()
            vm.setErrorText(null)
            val selectedId = selectedResult?.vocabularyId
            vm.setSelectedIndex(selectedId)
            // Cancels any earlier suggestion job and starts a new one from the query and the
            // selected entry.
            vm.updateSuggestions(query, selectedResult)

            val completedEntry = selectedResult
            if (completedEntry != null) {
                // Falls back to the current time when search() did not record a start, which
                // yields a near-zero duration.
                val durationStart = vm.lookupStartTime ?: SystemClock.elapsedRealtime()
                var lang: String? = completedEntry.language
                // The selected entry came from results[preferredWord], so preferredWord is
                // non-null here and the telemetry language becomes that results key rather than
                // the entry's own language field.
                val resolvedLanguage = preferredWord ?: LookupViewModel2.normaliseLanguage(lang)
                if (resolvedLanguage != null) {
                    lang = resolvedLanguage
                }

                // A blank or missing searched word falls back to the view model's current query,
                // and stays null if that is blank too.
                var queryWord: String? = completedEntry.searchedWord?.ifBlank { null }
                if (queryWord == null) {
                    queryWord = vm.query.ifBlank { null }
                }

                // search() clears pendingEntry, so a new session is normally created; an existing
                // one is updated in place and keeps its startElapsedMs.
                val pending = vm.pendingEntry
                if (pending == null) {
                    vm.pendingEntry =
                        LookupTelemetrySession(
                            context = vm.currentTab,
                            startElapsedMs = durationStart,
                            wordId = completedEntry.vocabularyId,
                            word = queryWord,
                            language = lang,
                        )
                } else {
                    pending.wordId = completedEntry.vocabularyId
                    pending.word = queryWord
                    pending.language = if (lang != null) lang else pending.language
                }
            }
        }
        vm.isBusy.value = false
    }
}
