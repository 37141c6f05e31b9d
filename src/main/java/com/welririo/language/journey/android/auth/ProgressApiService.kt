/*
 * Reads the stored progress for a book with a GET and writes it with a POST that carries a
 * ProgressUpdateRequest body; a null book id drops the query parameter.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import app.learner.data.ProgressUpdateRequest

interface ProgressApiService {
    @GET("progress_get.php")
    suspend fun getProgress(@Query("book_id") bookId: String?): Response<ProgressDto>

    @POST("progress_set.php")
    suspend fun setProgress(@Body progressUpdateRequest: ProgressUpdateRequest): Response<ProgressMutationResponse>
}
