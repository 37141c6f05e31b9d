/*
 * Holds one snapshot of lookup statistics, nesting repeated words as AiRepeatedLookupDto entries.
 */
package com.welririo.language.journey.android.auth

/**
 * Eleven nullable properties, none defaulted, so every construction must pass all of them.
 */
data class AiLookupSnapshotDto(
    val snapshot_at: String?,
    val total_lookups: Int?,
    val unique_words: Int?,
    val audio_play_rate: Double?,
    val conversion_rate: Double?,
    val avg_session_duration_ms: Double?,
    val added_to_vocab: Int?,
    val saved_examples: Int?,
    val grammar_expansions: Int?,
    val top_repeated_words: List<AiRepeatedLookupDto>?,
    val confidence: String?,
)
