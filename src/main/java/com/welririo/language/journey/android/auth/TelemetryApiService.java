package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

import app.learner.data.AudiobookSessionRequest;
import app.learner.data.PhraseSessionRequest;
import app.learner.data.SessionAnalyticsRequest;
import app.learner.data.VideoSessionRequest;

import kotlin.coroutines.Continuation;

public interface TelemetryApiService {
    @POST("session_analytics_log.php")
    Object logSessions(@Body List<SessionAnalyticsRequest> sessions, Continuation continuation);

    @POST("audiobook_sessions_log.php")
    Object logAudiobookSessions(@Body List<AudiobookSessionRequest> sessions, Continuation continuation);

    @POST("phrase_sessions_log.php")
    Object logPhraseSessions(@Body List<PhraseSessionRequest> sessions, Continuation continuation);

    @POST("video_sessions_log.php")
    Object logVideoSessions(@Body List<VideoSessionRequest> sessions, Continuation continuation);
}
