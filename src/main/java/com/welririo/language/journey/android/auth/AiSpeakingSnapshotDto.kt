package com.welririo.language.journey.android.auth

/** AI 口语快照。 */
data class AiSpeakingSnapshotDto(
    val snapshot_at: String?,
    val sessions_last_30_days: Int?,
    val sessions_last_7_days: Int?,
    val total_minutes_last_30_days: Double?,
    val avg_session_minutes: Double?,
    val avg_accuracy: Double?,
    val attempts_last_30_days: Int?,
    val pass_rate: Double?,
    val avg_attempts_per_sentence: Double?,
    val first_try_pass_rate: Double?,
    val grade_distribution: Map<String, Int?>?,
    val confidence: String?,
)
