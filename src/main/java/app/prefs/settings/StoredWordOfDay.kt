/*
 * Word-of-the-day entry that LookupCache stores as Gson JSON beside its date string, with
 * translations nested.
 */
package app.prefs.settings

import java.util.ArrayList

data class StoredWordOfDay(
    val wordId: Int,
    val headword: String,
    val normalized: String?,
    val difficulty: String?,
    val frequencyRank: Int?,
    val audioUrl: String?,
    val audioSource: String?,
    val audioAttribution: String?,
    val translations: List<StoredWordOfDayTranslation>
)
