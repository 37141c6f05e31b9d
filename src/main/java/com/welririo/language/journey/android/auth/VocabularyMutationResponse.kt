/*
 * Carries the outcome of a vocabulary change: an optional entry id and a required status string.
 */
package com.welririo.language.journey.android.auth

data class VocabularyMutationResponse(
    val id: Int?,
    val status: String,
)
