package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field has a default: alternatives and receivedTokens start as empty lists, and all other
 * values start null.
 */
data class CloudTranscriptionDto(
    val transcript: String? = null,
    @b_2("overall_confidence")
    val overallConfidence: Double? = null,
    val alternatives: List<CloudTranscriptionAlternativeDto> = emptyList(),
    @b_2("duration_ms")
    val durationMs: Int? = null,
    @b_2("words_per_minute")
    val wordsPerMinute: Double? = null,
    val encoding: String? = null,
    @b_2("sample_rate_hz")
    val sampleRateHz: Int? = null,
    @b_2("audio_bytes")
    val audioBytes: Int? = null,
    @b_2("received_tokens")
    val receivedTokens: List<String> = emptyList()
)
