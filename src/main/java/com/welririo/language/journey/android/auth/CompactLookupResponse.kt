/*
 * Maps a word lookup reply, using Gson SerializedName annotations to bind snake_case keys to
 * camelCase properties.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName
import lookup.LookupEntry
import lookup.LookupMeta
import lookup.LookupSummary

/**
 * Only summary and meta default to null; entry, homonyms and suggestions are nullable too, so
 * callers must handle replies without them.
 */
data class CompactLookupResponse(
    val status: String,
    val language: String,
    @SerializedName("searched_word") val searchedWord: String,
    @SerializedName("normalized_word") val normalizedWord: String?,
    @SerializedName("lookup_origin") val lookupOrigin: String?,
    @SerializedName("can_add_to_vocabulary") val canAddToVocabulary: Boolean,
    @SerializedName("vocabulary_id") val vocabularyId: Int?,
    val entry: LookupEntry?,
    val homonyms: List<LookupEntry>?,
    val suggestions: List<String>?,
    val summary: LookupSummary? = null,
    val meta: LookupMeta? = null
)
