package app.learner.data

/**
 * Session-analytics request payload.
 */
data class SessionAnalyticsRequest(
    val session_id: String,
    val started_at: String,
    val ended_at: String,
    val duration_ms: Long? = null,
    val tab_visits: Map<String, Int>? = null,
    val feature_launches: Map<String, Int>? = null,
    val time_of_day: Int? = null,
    val device_info: Map<String, String>? = null
)
