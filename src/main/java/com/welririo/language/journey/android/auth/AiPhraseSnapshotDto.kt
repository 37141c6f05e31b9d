/*
 * Holds one snapshot of phrase-practice statistics.
 */
package com.welririo.language.journey.android.auth

/**
 * All nine properties are nullable and have no defaults, so every construction passes each one,
 * null included.
 */
data class AiPhraseSnapshotDto(
    val snapshot_at: String?,
    val total_phrase_sets: Int?,
    val sets_reviewed_last_7_days: Int?,
    val mastered_phrases: Int?,
    val weak_phrases: List<String>?,
    val favourite_categories: List<String>?,
    val last_session_days_ago: Int?,
    val avg_session_minutes: Double?,
    val confidence: String?,
)
