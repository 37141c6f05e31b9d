package app.learner.data

import app.learner.device.DeviceInfo
import com.google.gson.annotations.SerializedName

/**
 * Request body for one listening session of an audiobook, with the server field names given by
 * SerializedName, like the other session logs.
 */
data class AudiobookSessionRequest(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("audiobook_id")
    val audiobookId: String,
    @SerializedName("chapter_id")
    val chapterId: String?,
    @SerializedName("started_at")
    val startedAt: String,
    @SerializedName("ended_at")
    val endedAt: String,
    @SerializedName("duration_ms")
    val durationMs: Long?,
    @SerializedName("start_position_ms")
    val startPositionMs: Long?,
    @SerializedName("end_position_ms")
    val endPositionMs: Long?,
    @SerializedName("completion_percent")
    val completionPercent: Double?,
    @SerializedName("playback_speed")
    val playbackSpeed: Double?,
    val pauses: Int?,
    val rewinds: Int?,
    @SerializedName("device_info")
    val deviceInfo: DeviceInfo? = null,
)
