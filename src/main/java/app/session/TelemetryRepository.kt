/*
 * Uploads batches of session telemetry, with one method per session kind, and every method follows
 * the same path: skip an empty batch, call the matching API endpoint, treat an unsuccessful HTTP
 * response as a failure, log any failure as a warning and return it as a Result instead of
 * throwing.
 */
package app.session

import android.util.Log
import app.learner.data.AudiobookSessionRequest
import app.learner.data.PhraseSessionRequest
import app.learner.data.SessionAnalyticsRequest
import app.learner.data.VideoSessionRequest
import com.welririo.language.journey.android.auth.TelemetryApiService

/**
 * Small helper repository for uploading telemetry data.
 */
class TelemetryRepository(private val apiService: TelemetryApiService) {
    /**
     * Success requires both that the request completes and that the response reports success;
     * anything else gives a logged failure.
     */
    suspend fun uploadAudiobookSessions(sessions: List<AudiobookSessionRequest>): Result<Unit> {
        // An empty batch succeeds at once, with no network call.
        if (sessions.isEmpty()) return Result.success(Unit)
        return runCatching {
            val response = apiService.logAudiobookSessions(sessions)
            // check throws IllegalStateException carrying the HTTP code and message, and
            // runCatching turns this into a failed Result just as it does a thrown network error.
            check(response.isSuccessful) {
                "audiobook_sessions_log failed ${response.code()} ${response.message()}"
            }
        }.onFailure { error ->
            Log.w("TelemetryRepository", "Failed to log audiobook sessions", error)
        }
    }

    suspend fun uploadPhraseSessions(sessions: List<PhraseSessionRequest>): Result<Unit> {
        if (sessions.isEmpty()) return Result.success(Unit)
        return runCatching {
            val response = apiService.logPhraseSessions(sessions)
            check(response.isSuccessful) {
                "phrase_sessions_log failed ${response.code()} ${response.message()}"
            }
        }.onFailure { error ->
            Log.w("TelemetryRepository", "Failed to log phrase sessions", error)
        }
    }

    /**
     * Sends general session analytics; the only differences between kinds are the endpoint and the
     * log and error texts.
     */
    suspend fun uploadSessions(sessions: List<SessionAnalyticsRequest>): Result<Unit> {
        if (sessions.isEmpty()) return Result.success(Unit)
        return runCatching {
            val response = apiService.logSessions(sessions)
            check(response.isSuccessful) {
                "session_analytics_log failed ${response.code()} ${response.message()}"
            }
        }.onFailure { error ->
            Log.w("TelemetryRepository", "Failed to log session analytics", error)
        }
    }

    suspend fun uploadVideoSessions(sessions: List<VideoSessionRequest>): Result<Unit> {
        if (sessions.isEmpty()) return Result.success(Unit)
        return runCatching {
            val response = apiService.logVideoSessions(sessions)
            check(response.isSuccessful) {
                "video_sessions_log failed ${response.code()} ${response.message()}"
            }
        }.onFailure { error ->
            Log.w("TelemetryRepository", "Failed to log video sessions", error)
        }
    }
}
