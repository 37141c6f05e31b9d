package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.learner.data.CommentAddRequest;
import data.CommentDeleteRequest;
import app.learner.data.CommentUpdateRequest;

import kotlin.coroutines.Continuation;

public interface CommentApiService {
    @POST("comments_add.php")
    Object addComment(@Body CommentAddRequest commentAddRequest, Continuation continuation);

    @POST("comments_delete.php")
    Object deleteComment(@Body CommentDeleteRequest commentDeleteRequest, Continuation continuation);

    @GET("comments_list.php")
    Object getComments(@Query("book_id") String bookId, @Query("chapter_idx") int chapterIndex, @Query("index_base") int indexBase, Continuation continuation);

    @POST("comments_update.php")
    Object updateComment(@Body CommentUpdateRequest commentUpdateRequest, Continuation continuation);
}
