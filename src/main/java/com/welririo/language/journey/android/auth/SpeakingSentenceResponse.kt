/*
 * Carries a speaking-practice reply with its sentences, whether they came from review, and request
 * counts.
 */
package com.welririo.language.journey.android.auth

data class SpeakingSentenceResponse(
    val status: String? = null,
    val sentences: List<SpeakingSentenceDto> = emptyList(),
    val served_from_review: Boolean = false,
    val requested_limit: Int? = null,
    val remaining: Int? = null,
)
