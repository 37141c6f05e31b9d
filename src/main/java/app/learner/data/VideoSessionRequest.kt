/*
 * Payload for one video playback session. Only playback_speed and device_info have defaults; every
 * other field must be passed, even as null.
 */
package app.learner.data

import app.learner.device.DeviceInfo

data class VideoSessionRequest(
    val session_id: String,
    val video_id: String,
    val started_at: String,
    val ended_at: String,
    val duration_ms: Long?,
    val completed: Boolean,
    val playback_speed: Float? = null,
    val subtitle_enabled: Boolean?,
    val subtitle_language: String?,
    val replay_count: Int?,
    val device_info: DeviceInfo? = null,
)
