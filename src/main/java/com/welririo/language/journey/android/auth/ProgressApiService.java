package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.learner.data.ProgressUpdateRequest;

import kotlin.coroutines.Continuation;

public interface ProgressApiService {
    @GET("progress_get.php")
    Object getProgress(@Query("book_id") String bookId, Continuation continuation);

    @POST("progress_set.php")
    Object setProgress(@Body ProgressUpdateRequest progressUpdateRequest, Continuation continuation);
}
