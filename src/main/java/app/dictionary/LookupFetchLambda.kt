/*
 * Suspend extension bodies for LookupViewModel: one waits 200 ms and then loads up to ten Spanish
 * suggestions, the other runs a vocabulary lookup and writes its outcome into the view model's
 * state. The lookup clears old results and marks the query's cache key as in flight in
 * lookupCache. On success it caches the result, records the search, refreshes cache stats, loads
 * audio examples and fills the telemetry session. On failure it sets an error message. Both clear
 * their busy flag at the end.
 */
package app.dictionary

import android.util.Log
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import kotlinx.coroutines.delay

// Coroutine bodies run by LookupViewModel for suggestions and lookups

internal suspend fun LookupViewModel.fetchSuggestionsAfterDelay(query: String) {
    // The wait comes before fetchingSuggestions is set, so if this coroutine is cancelled within
    // the 200 ms, no loading state shows and the service is never called.
    delay(200L)
    fetchingSuggestions = true
    try {
        suggestions = lookupService
            .fetchSuggestions(query, "spanish", 10)
            .getOrElse { error ->
                Log.w("LookupViewModel", "Suggestion fetch failed for '$query'", error)
                // A failed fetch replaces any earlier suggestions with an empty list instead of
                // keeping them.
                emptyList<String>()
            }
    } finally {
        fetchingSuggestions = false
    }
}

internal suspend fun LookupViewModel.performLookup(query: String) {
    // Resetting every result field first keeps a previous word's result or error from showing
    // while this lookup runs.
    loading = true
    errorMessage = null
    lookupResult = null
    enhancedLookupResult = null
    vocabularyWordId = null

    // Mark the query as in flight
    lookupCache.inFlightKeys.add(LookupCache.cacheKey(query))

    // fetchWithTimeout yields a Result, so only one of the two branches below runs.
    lookupService.fetchWithTimeout(query, null, null, "vocabulary")
        .onSuccess { enhancedResult ->
            enhancedLookupResult = enhancedResult
            vocabularyWordId = enhancedResult.getVocabularyId()

            // Cache the result and clear its in-flight mark
            val key = LookupCache.cacheKey(query)
            lookupCache.cache.put(key, enhancedResult)
            lookupCache.inFlightKeys.remove(key)

            recordRecentSearch(query)
            updateCacheStats()
            Log.d("LookupViewModel", "Lookup successful: $enhancedResult")
            Log.d("LookupViewModel", "Result status: ${enhancedResult.status}")
            Log.d("LookupViewModel", "Compact entry: ${null}")
            loadAudioExamplesForResult(query, enhancedResult)

            telemetrySession?.apply {
                wordId = enhancedResult.getVocabularyId()
                // An existing word is kept; otherwise the normalized word is used, then the
                // searched word.
                word = word ?: enhancedResult.normalizedWord ?: enhancedResult.searchedWord
                // The session's language is kept when the result carries none.
                language = enhancedResult.language ?: language
            }
        }
        .onFailure { error ->
            errorMessage = error.message ?: "Lookup failed"
            vocabularyWordId = null

            // Remove from in-flight keys on error
            lookupCache.inFlightKeys.remove(LookupCache.cacheKey(query))

            Log.e("LookupViewModel", "Lookup failed", error)
        }

    loading = false

    // Ensure cleanup of the in-flight mark
    lookupCache.inFlightKeys.remove(LookupCache.cacheKey(query))
}
