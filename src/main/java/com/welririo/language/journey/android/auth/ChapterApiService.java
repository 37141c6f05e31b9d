package com.welririo.language.journey.android.auth;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface ChapterApiService {
    /**
     * chapter_idx is a primitive int, so it is always sent.
     */
    @GET("chapter_detail.php")
    Object getChapter(@Query("book_id") String bookId, @Query("chapter_idx") int chapterIndex, Continuation continuation);
}
