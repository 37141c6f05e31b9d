/*
 * Declares the word lookup calls: POSTs that look up a word in three forms, add a looked-up word
 * and send telemetry events, plus GETs for suggestions and the word of the day. Each is a suspend
 * call that returns a Retrofit Response, so the caller checks the status before reading the body.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import app.learner.data.EnhancedLookupRequest
import app.learner.data.EnhancedLookupResult
import app.learner.data.LookupAddRequest
import app.learner.data.LookupRequest
import app.learner.data.LookupTelemetryEvent

import okhttp3.ResponseBody

interface LookupApiService {
    /**
     * The legacy lookup; nothing reads its result, so the body stays raw.
     */
    @POST("lookup.php")
    suspend fun lookupWord(@Body lookupRequest: LookupRequest): Response<ResponseBody>

    /**
     * The compact and enhanced lookups take the same request type and differ only by endpoint.
     */
    @POST("lookup_compact.php")
    suspend fun lookupWordCompact(@Body enhancedLookupRequest: EnhancedLookupRequest): Response<CompactLookupResponse>

    @POST("lookup_enhanced.php")
    suspend fun lookupWordEnhanced(@Body enhancedLookupRequest: EnhancedLookupRequest): Response<EnhancedLookupResult>

    /**
     * limit is a primitive Int and is always sent; q and language are dropped when null.
     */
    @GET("lookup_suggestions.php")
    suspend fun getLookupSuggestions(@Query("q") query: String?, @Query("language") language: String?, @Query("limit") limit: Int): Response<LookupSuggestionsResponse>

    @GET("lookup_word_of_day.php")
    suspend fun getWordOfDay(@Query("language") language: String?): Response<WordOfDayResponseDto>

    @POST("lookup_add.php")
    suspend fun addWordFromLookup(@Body lookupAddRequest: LookupAddRequest): Response<LookupAddResponse>

    /**
     * The whole list goes as one JSON array body, so several events travel in a single request.
     */
    @POST("lookup_telemetry_log.php")
    suspend fun logLookupTelemetry(@Body events: List<LookupTelemetryEvent>): Response<LookupTelemetryResponse>
}
