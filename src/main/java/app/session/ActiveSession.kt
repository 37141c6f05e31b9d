/*
 * Mutable record of one video viewing, holding its ids, start time and latest playback, subtitle
 * and completion state.
 */
package app.session

import java.time.Instant

data class ActiveSession(
    val videoId: String,
    val sessionId: String,
    val startedAt: Instant,
    var lastUpdated: Instant = startedAt,
    var lastPositionMs: Long = 0,
    var videoDurationMs: Long? = null,
    var completed: Boolean = false,
    var subtitleEnabled: Boolean? = null,
    var subtitleLanguage: String? = null,
    var replayCount: Int = 0
)
