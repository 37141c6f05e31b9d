package com.welririo.language.journey.android.auth

// Session rhythm / 学习节奏。
data class AiSessionRhythmSnapshotDto(
    val snapshot_at: String?,
    val sessions_last_7_days: Int?,
    val sessions_last_30_days: Int?,
    val avg_session_minutes: Double?,
    val peak_hours: List<String>?,
    val inactive_days: List<String>?,
    val confidence: String?,
)
