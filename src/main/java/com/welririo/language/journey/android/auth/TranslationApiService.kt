/*
 * Sends one translation request as a JSON POST body and returns the parsed TranslationResponse
 * wrapped in a Retrofit Response.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import app.learner.data.TranslationRequest

interface TranslationApiService {
    @POST("lookup_translate.php")
    suspend fun translate(@Body translationRequest: TranslationRequest): Response<TranslationResponse>
}
