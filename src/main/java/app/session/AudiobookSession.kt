/*
 * Holds the starting snapshot of one audiobook listening session, plus pause and rewind counters
 * kept mutable so they can be raised during playback.
 */
package app.session

import java.time.Instant

/**
 * In-memory state for an active audiobook session.
 */
data class AudiobookSession(
    val sessionId: String,
    val audiobookId: Long,
    val chapterIndex: Int?,
    val startInstant: Instant,
    val startPositionMs: Long,
    val playbackSpeed: Double,
    var pauses: Int = 0,
    var rewinds: Int = 0
) {
    /**
     * Lists every property, including the current pause and rewind counts.
     */
    override fun toString(): String =
        "ActiveSession(sessionId=$sessionId, audiobookId=$audiobookId, chapterIndex=$chapterIndex, " +
            "startInstant=$startInstant, startPositionMs=$startPositionMs, playbackSpeed=$playbackSpeed, " +
            "pauses=$pauses, rewinds=$rewinds)"
}
