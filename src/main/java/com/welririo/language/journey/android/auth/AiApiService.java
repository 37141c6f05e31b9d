package com.welririo.language.journey.android.auth;

import retrofit2.http.GET;

import kotlin.coroutines.Continuation;

public interface AiApiService {
    /**
     * The trailing Continuation makes this a suspend call, so the declared return type is Object.
     */
    @GET("ai_analysis_request.php")
    Object requestAnalysis(Continuation continuation);
}
