/*
 * Turns the active audiobook session into one upload request when listening ends, and hands it to
 * the telemetry scheduler as a one-element JSON array under the "audiobook" type.
 */
package app.session

import app.learner.data.AudiobookSessionRequest
import java.time.Instant

class AudiobookSessionTracker(
    private val scheduler: TelemetryScheduler,
    private val deviceInfoProvider: DeviceInfoProvider
) {
    /**
     * Callers start a session by assigning this property; null means nothing is being tracked.
     */
    var currentSession: AudiobookSession? = null

    fun endSession(endPositionMs: Long, completed: Boolean) {
        // With no active session the call does nothing, so a second call after a finished session
        // sends nothing more.
        val session = currentSession ?: return
        val endInstant = Instant.now()
        // Clamped so a wall clock that moved backwards gives 0 instead of a negative duration,
        // e.g. a start of 5000 ms and an end of 4000 ms gives 0.
        val durationMs = (endInstant.toEpochMilli() - session.startInstant.toEpochMilli()).coerceAtLeast(0)
        // completionPercent is 100 when completed and null otherwise, never a partial value.
        val request = AudiobookSessionRequest(
            sessionId = session.sessionId,
            audiobookId = session.audiobookId.toString(),
            chapterId = session.chapterIndex?.toString(),
            startedAt = TimeFormats.formatTimestamp(session.startInstant),
            endedAt = TimeFormats.formatTimestamp(endInstant),
            durationMs = durationMs,
            startPositionMs = session.startPositionMs,
            endPositionMs = endPositionMs,
            completionPercent = if (completed) 100.0 else null,
            playbackSpeed = session.playbackSpeed,
            pauses = session.pauses,
            rewinds = session.rewinds,
            deviceInfo = deviceInfoProvider.deviceInfo()
        )
        scheduler.enqueue("audiobook", scheduler.gson.toJson(listOf(request)))
        // Cleared only after enqueueing, so if enqueue throws the session stays set.
        currentSession = null
    }
}
