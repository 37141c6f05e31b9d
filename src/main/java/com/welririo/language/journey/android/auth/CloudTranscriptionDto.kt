/*
 * Carries a transcription result read through Gson: the transcript, overall confidence,
 * alternative readings, and metadata about the audio and the reply.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

/**
 * Every field is optional: scalars default to null and both lists to empty, so Kotlin code can
 * build a sparse instance.
 */
data class CloudTranscriptionDto(
    val transcript: String? = null,
    @SerializedName("overall_confidence")
    val overallConfidence: Double? = null,
    val alternatives: List<CloudTranscriptionAlternativeDto> = emptyList(),
    @SerializedName("duration_ms")
    val durationMs: Int? = null,
    @SerializedName("words_per_minute")
    val wordsPerMinute: Double? = null,
    val encoding: String? = null,
    @SerializedName("sample_rate_hz")
    val sampleRateHz: Int? = null,
    @SerializedName("audio_bytes")
    val audioBytes: Int? = null,
    @SerializedName("received_tokens")
    val receivedTokens: List<String> = emptyList()
)
