/*
 * Holds study-session statistics with its own snapshot time, covering 7- and 30-day counts,
 * averages and a grade distribution map; every field may be null.
 */
package com.welririo.language.journey.android.auth

data class AiVocabularyStudySessionsDto(
    val snapshot_at: String?,
    val sessions_last_7_days: Int?,
    val sessions_last_30_days: Int?,
    val total_minutes_last_30_days: Double?,
    val avg_session_minutes: Double?,
    val avg_cards_per_session: Double?,
    val cards_reviewed_last_30_days: Int?,
    val grade_distribution: Map<String, Int>?,
    val average_accuracy_rate: Double?,
    val confidence: String?,
)
