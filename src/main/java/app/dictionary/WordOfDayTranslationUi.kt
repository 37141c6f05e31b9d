/*
 * Display-side copy of a word-of-day translation, with the same four fields.
 */
package app.dictionary

data class WordOfDayTranslationUi(
    val text: String,
    val context: String?,
    val isPrimary: Boolean,
    val formatted: String?,
)
