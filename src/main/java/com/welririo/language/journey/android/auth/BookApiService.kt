/*
 * Retrofit calls for the book list and one book's detail; each returns the raw Response, so
 * callers check the status.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BookApiService {
    @GET("books_list.php")
    suspend fun getBooks(): Response<List<BookDto>>

    @GET("book_detail.php")
    suspend fun getBookDetail(@Query("id") id: String?): Response<BookDetailDto>
}
