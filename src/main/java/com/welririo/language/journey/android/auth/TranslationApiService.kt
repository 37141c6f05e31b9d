package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import app.dictionary.TranslationAudioExample
import app.learner.data.TranslationRequest

interface TranslationApiService {
    @POST("lookup_translate.php")
    suspend fun translate(@Body translationRequest: TranslationRequest): Response<TranslationResponse>

    /**
     * Spoken example sentences for a word (LookupService.fetchAudioExamples, which reads the list
     * directly). The path follows the other lookup_*.php endpoints.
     */
    @GET("lookup_audio_examples.php")
    suspend fun fetchAudioExamples(@Query("word") word: String, @Query("language") language: String, @Query("context") context: String, @Query("limit") limit: Int): List<TranslationAudioExample>
}
