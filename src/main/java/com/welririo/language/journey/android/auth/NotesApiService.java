package com.welririo.language.journey.android.auth;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface NotesApiService {
    @GET("notes_list.php")
    Object getNotes(@Query("page") int page, @Query("limit") int limit, @Query("search") String search, @Query("book_id") String bookId, Continuation continuation);
}
