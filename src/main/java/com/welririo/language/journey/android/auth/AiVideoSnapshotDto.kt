package com.welririo.language.journey.android.auth

/** AI 视频快照。 */
data class AiVideoSnapshotDto(
    val snapshot_at: String?,
    val minutes_last_week: Double?,
    val completion_rate: Double?,
    val replay_rate: Double?,
    val subtitle_usage: Double?,
    val favourite_playlists: List<String>?,
    val confidence: String?,
)
