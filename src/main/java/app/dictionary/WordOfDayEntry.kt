/*
 * Word-of-day record holding a headword, optional ranking and audio details, and translations.
 * WordOfDayUi has the same fields, with wordId named id.
 */
package app.dictionary

data class WordOfDayEntry(
    val wordId: Int,
    val headword: String,
    val normalized: String?,
    val difficulty: String?,
    val frequencyRank: Int?,
    val audioUrl: String?,
    val audioSource: String?,
    val audioAttribution: String?,
    val translations: List<WordOfDayTranslation>,
    val generatedFor: String?,
    val summary: String? = null,
)
