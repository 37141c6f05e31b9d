package app.dictionary

/**
 * Suggestions together with the time they were stored, in milliseconds.
 */
data class SuggestionCacheEntry(
    val suggestions: List<app.learner.data.LookupSuggestion>,
    val timestampMs: Long
)
