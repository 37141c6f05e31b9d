/*
 * Fetches practice sentences, posts a scored attempt as a JSON body, and uploads recorded audio
 * for transcription as a multipart form. Each call is a suspend function that returns a Retrofit
 * Response for the caller to check.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import app.learner.data.SpeakingAttemptRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface SpeakingPracticeApiService {
    /**
     * Every parameter is nullable, so a call with all four null sends no query string at all;
     * exclude_ids is a single string, not a list.
     */
    @GET("practice_sentences.php")
    suspend fun getPracticeSentences(@Query("limit") limit: Int?, @Query("difficulty") difficulty: String?, @Query("focus") focus: String?, @Query("exclude_ids") excludeIds: String?): Response<SpeakingSentenceResponse>

    /**
     * The attempt goes as one JSON body; the reply is parsed as SpeakingAttemptResponse.
     */
    @POST("practice_attempts.php")
    suspend fun submitPracticeAttempt(@Body speakingAttemptRequest: SpeakingAttemptRequest): Response<SpeakingAttemptResponse>

    /**
     * The audio part carries its own name. Numeric fields such as sample rate must be wrapped as
     * RequestBody.
     */
    @Multipart
    @POST("transcribe_audio.php")
    suspend fun transcribeAudio(@Part part: MultipartBody.Part, @Part("sentence_tokens") sentenceTokens: RequestBody, @Part("language_code") languageCode: RequestBody, @Part("sample_rate_hz") sampleRateHz: RequestBody, @Part("model") model: RequestBody, @Part("max_alternatives") maxAlternatives: RequestBody, @Part("request_id") requestId: RequestBody): Response<CloudTranscriptionResponse>
}
