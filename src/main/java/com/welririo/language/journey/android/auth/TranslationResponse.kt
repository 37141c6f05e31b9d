package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * status is the only non-null field; segments holds untyped elements that callers must cast.
 */
data class TranslationResponse(
    val status: String,
    @b_2("source_language") val sourceLanguage: String?,
    @b_2("target_language") val targetLanguage: String?,
    val segments: List<Any>?,
    @b_2("original_text") val originalText: String?,
    val message: String?
)
