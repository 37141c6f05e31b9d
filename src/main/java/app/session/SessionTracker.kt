/*
 * Keeps at most one active viewing session and turns it into a telemetry upload when it ends.
 * recordProgress starts or reuses a session for the video and overwrites its playback state;
 * switching to another video ends the old session first. endSession builds one VideoSessionRequest
 * from the stored state, enqueues it as JSON under "video" and clears the session, so later
 * progress starts a fresh session id.
 */
package app.session

import app.learner.data.VideoSessionRequest
import java.time.Instant
import java.util.UUID

class SessionTracker(
    private val scheduler: TelemetryScheduler,
    private val deviceInfoProvider: DeviceInfoProvider
) {

    private var activeSession: ActiveSession? = null

    /**
     * For the same video, the existing session is returned unchanged, keeping its id and start
     * time; instant is used only when a new session is made.
     */
    fun startSession(
        videoId: String,
        instant: Instant
    ): ActiveSession {
        val existing = activeSession
        if (existing != null && existing.videoId == videoId) {
            return existing
        }

        if (existing != null && existing.videoId != videoId) {
            // The old session is closed with its own last recorded state before it is replaced.
            endSession(
                existing.videoId,
                existing.lastPositionMs,
                existing.videoDurationMs,
                existing.subtitleEnabled ?: false,
                existing.subtitleLanguage
            )
        }

        val newSession = ActiveSession(
            videoId = videoId,
            sessionId = UUID.randomUUID().toString(),
            startedAt = instant
        )
        activeSession = newSession
        return newSession
    }

    fun endSession(
        videoId: String?,
        lastPositionMs: Long,
        videoDurationMs: Long?,
        subtitleEnabled: Boolean,
        subtitleLanguage: String?
    ) {
        // With no active session nothing is sent, and the videoId argument does not choose which
        // session ends.
        val session = activeSession ?: return
        if (videoId != null && session.videoId != videoId) {
            // A mismatched id is ignored; the active session is ended anyway.
        }
        session.lastPositionMs = lastPositionMs
        session.videoDurationMs = videoDurationMs
        session.subtitleEnabled = subtitleEnabled
        session.subtitleLanguage = subtitleLanguage

        val endedAt = Instant.now()
        // Duration is wall time from start to now, clamped at 0 when startedAt is later than now.
        val durationMs = (endedAt.toEpochMilli() - session.startedAt.toEpochMilli()).coerceAtLeast(0)

        // A replay count of 0 is sent as null.
        val requests = listOf(
            VideoSessionRequest(
                session_id = session.sessionId,
                video_id = session.videoId,
                started_at = TimeFormats.formatTimestamp(session.startedAt),
                ended_at = TimeFormats.formatTimestamp(endedAt),
                duration_ms = durationMs,
                completed = session.completed,
                subtitle_enabled = session.subtitleEnabled,
                subtitle_language = session.subtitleLanguage,
                replay_count = if (session.replayCount > 0) session.replayCount else null,
                device_info = deviceInfoProvider.deviceInfo()
            )
        )
        if (requests.isNotEmpty()) {
            scheduler.enqueue("video", scheduler.gson.toJson(requests))
        }
        activeSession = null
    }

    fun recordProgress(
        videoId: String,
        lastPositionMs: Long,
        videoDurationMs: Long?,
        subtitleEnabled: Boolean,
        subtitleLanguage: String?,
        completed: Boolean
    ) {
        val now = Instant.now()
        val session = startSession(videoId, now)
        session.lastPositionMs = lastPositionMs
        session.videoDurationMs = videoDurationMs
        session.subtitleEnabled = subtitleEnabled
        session.subtitleLanguage = subtitleLanguage
        // Completion only latches on; a later false call does not clear it.
        if (completed) {
            session.completed = true
        }
        session.lastUpdated = now
    }
}
