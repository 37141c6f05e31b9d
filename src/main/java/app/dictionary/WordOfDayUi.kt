/*
 * Display-side word-of-day model. Its fields match WordOfDayEntry, except that the identifier is
 * named id and translations use WordOfDayTranslationUi.
 */
package app.dictionary

data class WordOfDayUi(
    val id: Int,
    val headword: String,
    val normalized: String?,
    val difficulty: String?,
    val frequencyRank: Int?,
    val audioUrl: String?,
    val audioSource: String?,
    val audioAttribution: String?,
    val translations: List<WordOfDayTranslationUi>,
    val generatedFor: String?,
    val summary: String? = null,
)
