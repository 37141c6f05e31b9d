package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2
import lookup.LookupEntry
import lookup.LookupMeta
import lookup.LookupSummary

/**
 * summary and meta default to null and may be omitted; entry, homonyms and suggestions have no
 * default, so callers must pass them, even as null.
 */
data class CompactLookupResponse(
    val status: String,
    val language: String,
    @b_2("searched_word") val searchedWord: String,
    @b_2("normalized_word") val normalizedWord: String?,
    @b_2("lookup_origin") val lookupOrigin: String?,
    @b_2("can_add_to_vocabulary") val canAddToVocabulary: Boolean,
    @b_2("vocabulary_id") val vocabularyId: Int?,
    val entry: LookupEntry?,
    val homonyms: List<LookupEntry>?,
    val suggestions: List<String>?,
    val summary: LookupSummary? = null,
    val meta: LookupMeta? = null
)
