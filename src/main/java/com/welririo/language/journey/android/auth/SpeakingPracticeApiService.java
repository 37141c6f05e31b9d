package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import app.learner.data.SpeakingAttemptRequest;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface SpeakingPracticeApiService {
    @GET("practice_sentences.php")
    Object getPracticeSentences(@Query("limit") Integer limit, @Query("difficulty") String difficulty, @Query("focus") String focus, @Query("exclude_ids") String excludeIds, Continuation continuation);

    @POST("practice_attempts.php")
    Object submitPracticeAttempt(@Body SpeakingAttemptRequest speakingAttemptRequest, Continuation continuation);

    /**
     * The audio part carries its own name. Numeric fields such as sample rate must be wrapped as
     * RequestBody.
     */
    @Multipart
    @POST("transcribe_audio.php")
    Object transcribeAudio(@Part MultipartBody.Part part, @Part("sentence_tokens") RequestBody sentenceTokens, @Part("language_code") RequestBody languageCode, @Part("sample_rate_hz") RequestBody sampleRateHz, @Part("model") RequestBody model, @Part("max_alternatives") RequestBody maxAlternatives, @Part("request_id") RequestBody requestId, Continuation continuation);
}
