package com.welririo.language.journey.android.auth;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface BookApiService {
    @GET("books_list.php")
    Object getBooks(Continuation continuation);

    /**
     * Retrofit leaves out the id query parameter when the id is null.
     */
    @GET("book_detail.php")
    Object getBookDetail(@Query("id") String id, Continuation continuation);
}
