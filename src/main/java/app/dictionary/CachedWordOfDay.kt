/*
 * Pairs a word-of-day entry with the string key it belongs to.
 */
package app.dictionary

data class CachedWordOfDay(
    val key: String,
    val entry: WordOfDayEntry
)
