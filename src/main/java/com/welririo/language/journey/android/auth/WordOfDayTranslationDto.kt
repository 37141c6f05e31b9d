/*
 * Represents one translation of the word of the day.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

data class WordOfDayTranslationDto(
    val text: String,
    val context: String?,
    @SerializedName("is_primary") val isPrimary: Boolean = false,
    val formatted: String?,
)
