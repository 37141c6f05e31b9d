/*
 * One Retrofit call that fetches a chapter by book id and chapter index, returned as the raw
 * Response.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ChapterApiService {
    @GET("chapter_detail.php")
    suspend fun getChapter(@Query("book_id") bookId: String?, @Query("chapter_idx") chapterIndex: Int): Response<ChapterDto>
}
