package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.GET

interface AiApiService {
    /**
     * A suspend call: Retrofit reads the response type from the Response it returns.
     */
    @GET("ai_analysis_request.php")
    suspend fun requestAnalysis(): Response<AiAnalysisResponse>
}
