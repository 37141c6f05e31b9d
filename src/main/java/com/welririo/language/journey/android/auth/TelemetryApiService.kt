/*
 * Uploads four kinds of session records. Each method is one POST whose JSON body is the whole
 * list, so a batch of sessions goes in a single request; only the endpoint and the element type
 * differ.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import app.learner.data.AudiobookSessionRequest
import app.learner.data.PhraseSessionRequest
import app.learner.data.SessionAnalyticsRequest
import app.learner.data.VideoSessionRequest

/**
 * Callers read only the status of these uploads, so the bodies are discarded (Unit).
 */
interface TelemetryApiService {
    @POST("session_analytics_log.php")
    suspend fun logSessions(@Body sessions: List<SessionAnalyticsRequest>): Response<Unit>

    @POST("audiobook_sessions_log.php")
    suspend fun logAudiobookSessions(@Body sessions: List<AudiobookSessionRequest>): Response<Unit>

    @POST("phrase_sessions_log.php")
    suspend fun logPhraseSessions(@Body sessions: List<PhraseSessionRequest>): Response<Unit>

    @POST("video_sessions_log.php")
    suspend fun logVideoSessions(@Body sessions: List<VideoSessionRequest>): Response<Unit>
}
