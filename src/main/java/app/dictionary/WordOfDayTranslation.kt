/*
 * One translation of a word-of-day entry, marked when it is the primary one.
 */
package app.dictionary

data class WordOfDayTranslation(
    val text: String,
    val context: String?,
    val isPrimary: Boolean,
    val formatted: String?,
)
