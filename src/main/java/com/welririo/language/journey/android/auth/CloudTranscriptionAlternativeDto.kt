/*
 * Holds one alternative transcript with its confidence and per-word entries.
 */
package com.welririo.language.journey.android.auth

data class CloudTranscriptionAlternativeDto(
    val transcript: String? = null,
    val confidence: Double? = null,
    val words: List<CloudTranscriptionWordDto> = emptyList()
)
