/*
 * A translation reply with a language pair, segments and a message, where only status is non-null.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

data class TranslationResponse(
    val status: String,
    @SerializedName("source_language") val sourceLanguage: String?,
    @SerializedName("target_language") val targetLanguage: String?,
    val segments: List<Any>?,
    @SerializedName("original_text") val originalText: String?,
    val message: String?
)
