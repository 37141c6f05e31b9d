/*
 * Manages vocabulary over HTTP: POSTs add, update and delete entries and share one mutation
 * response, while GETs read the next card, the whole list, one page, the stats and a session.
 * vocabulary_session.php is read by GET and changed by POST.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import app.learner.data.VocabularyAddRequest
import app.learner.data.VocabularyDeleteRequest
import app.learner.data.VocabularySessionRequest
import app.learner.data.VocabularyUpdateRequest

interface VocabularyApiService {
    @POST("vocabulary_add.php")
    suspend fun addVocabulary(@Body vocabularyAddRequest: VocabularyAddRequest): Response<VocabularyMutationResponse>

    @POST("vocabulary_delete.php")
    suspend fun deleteVocabulary(@Body vocabularyDeleteRequest: VocabularyDeleteRequest): Response<VocabularyMutationResponse>

    @GET("vocabulary_card.php")
    suspend fun getNextCard(): Response<VocabularyDto>

    /**
     * Same endpoint as getVocabularyPage, but sent without paging parameters and parsed as a bare
     * list rather than a VocabularyListResponse.
     */
    @GET("vocabulary_list.php")
    suspend fun getVocabulary(): Response<List<VocabularyDto>>

    /**
     * page is always sent; per_page is dropped when null.
     */
    @GET("vocabulary_list.php")
    suspend fun getVocabularyPage(@Query("page") page: Int, @Query("per_page") perPage: Int?): Response<VocabularyListResponse>

    /**
     * A null sessionId sends no session_id parameter.
     */
    @GET("vocabulary_session.php")
    suspend fun getVocabularySession(@Query("session_id") sessionId: Int?): Response<VocabularySessionResponse>

    @GET("vocabulary_stats.php")
    suspend fun getVocabularyStats(): Response<VocabularyStatsResponse>

    @POST("vocabulary_session.php")
    suspend fun mutateVocabularySession(@Body vocabularySessionRequest: VocabularySessionRequest): Response<VocabularySessionResponse>

    @POST("vocabulary_update.php")
    suspend fun updateVocabulary(@Body vocabularyUpdateRequest: VocabularyUpdateRequest): Response<VocabularyMutationResponse>
}
