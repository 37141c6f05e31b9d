/*
 * Holds the word-of-the-day entry, with its headword, its difficulty, its optional audio details
 * and its list of translations.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

data class WordOfDayPayloadDto(
    val id: Int,
    val headword: String,
    val normalized: String?,
    @SerializedName("frequency_rank") val frequencyRank: Int?,
    val difficulty: String?,
    val audio: WordOfDayAudioDto?,
    val translations: List<WordOfDayTranslationDto> = emptyList(),
)
