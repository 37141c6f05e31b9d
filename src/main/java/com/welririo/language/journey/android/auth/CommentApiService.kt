/*
 * Declares the comment endpoints as Retrofit suspend calls: a GET that lists the comments of one
 * book chapter, and three POSTs that add, delete or update a comment with a JSON request body. All
 * three mutations share CommentMutationResponse, so a caller reads one result shape.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import app.learner.data.CommentAddRequest
import app.learner.data.CommentDeleteRequest
import app.learner.data.CommentUpdateRequest

interface CommentApiService {
    @POST("comments_add.php")
    suspend fun addComment(@Body commentAddRequest: CommentAddRequest): Response<CommentMutationResponse>

    @POST("comments_delete.php")
    suspend fun deleteComment(@Body commentDeleteRequest: CommentDeleteRequest): Response<CommentMutationResponse>

    /**
     * chapter_idx and index_base are primitive ints, so both are always sent; book_id is dropped
     * when null.
     */
    @GET("comments_list.php")
    suspend fun getComments(@Query("book_id") bookId: String?, @Query("chapter_idx") chapterIndex: Int, @Query("index_base") indexBase: Int): Response<List<CommentDto>>

    @POST("comments_update.php")
    suspend fun updateComment(@Body commentUpdateRequest: CommentUpdateRequest): Response<CommentMutationResponse>
}
