package app.dictionary

/**
 * Suggestions together with the time they were stored, in milliseconds.
 */
data class SuggestionCacheEntry(
    val suggestions: List<String>,
    val timestampMs: Long
)
