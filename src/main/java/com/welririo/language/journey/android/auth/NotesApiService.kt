/*
 * Fetches one page of notes with a GET; page and limit are always sent, while a null search or
 * book_id is dropped.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NotesApiService {
    @GET("notes_list.php")
    suspend fun getNotes(@Query("page") page: Int, @Query("limit") limit: Int, @Query("search") search: String?, @Query("book_id") bookId: String?): Response<NotesResponseDto>
}
