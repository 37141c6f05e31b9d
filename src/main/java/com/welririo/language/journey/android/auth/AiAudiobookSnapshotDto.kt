/*
 * Carries one audiobook snapshot: a time, a title, a completion percent, last-week minutes,
 * average speed, consistency and confidence. All seven fields are nullable, so readers must handle
 * missing values.
 */
package com.welririo.language.journey.android.auth

data class AiAudiobookSnapshotDto(
    val snapshot_at: String?,
    val active_title: String?,
    val completion_percent: Double?,
    val minutes_last_week: Double?,
    val playback_speed_avg: Double?,
    val listening_consistency: Int?,
    val confidence: String?,
)
