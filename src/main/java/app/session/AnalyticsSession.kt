package app.session

import java.time.Instant

/**
 * One foreground session of the app (MainActivity.onStart to onStop). attributes counts tab
 * visits and metrics counts feature launches; both are sent with the session log.
 */
data class AnalyticsSession(
    val id: String,
    val startedAt: Instant,
    val attributes: MutableMap<String, Int>,
    val metrics: MutableMap<String, Int>,
) {
    /** The feature-launch counters that WordUsageTracker.countWord increments. */
    val wordCounts: MutableMap<String, Int>
        get() = metrics
}
