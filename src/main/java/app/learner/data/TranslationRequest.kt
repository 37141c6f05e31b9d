/*
 * Translation body: the text plus an optional source_language JSON key.
 */
package app.learner.data

import com.google.gson.annotations.SerializedName as JsonField

data class TranslationRequest(
    val text: String,
    @JsonField("source_language")
    private val sourceLanguage: String?
)
