/*
 * Wraps the word-of-the-day reply: a status, a generated_for value and the word.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null.
 */
data class WordOfDayResponseDto(
    val status: String? = null,
    @SerializedName("generated_for") val generatedFor: String? = null,
    val word: WordOfDayPayloadDto? = null,
)
