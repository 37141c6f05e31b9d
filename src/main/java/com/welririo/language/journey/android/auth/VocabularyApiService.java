package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.learner.data.VocabularyAddRequest;
import data.VocabularyDeleteRequest;
import data.VocabularySessionRequest;
import app.learner.data.VocabularyUpdateRequest;

import kotlin.coroutines.Continuation;

public interface VocabularyApiService {
    @POST("vocabulary_add.php")
    Object addVocabulary(@Body VocabularyAddRequest vocabularyAddRequest, Continuation continuation);

    @POST("vocabulary_delete.php")
    Object deleteVocabulary(@Body VocabularyDeleteRequest vocabularyDeleteRequest, Continuation continuation);

    @GET("vocabulary_card.php")
    Object getNextCard(Continuation continuation);

    @GET("vocabulary_list.php")
    Object getVocabulary(Continuation continuation);

    @GET("vocabulary_list.php")
    Object getVocabularyPage(@Query("page") int page, @Query("per_page") Integer perPage, Continuation continuation);

    @GET("vocabulary_session.php")
    Object getVocabularySession(@Query("session_id") Integer sessionId, Continuation continuation);

    @GET("vocabulary_stats.php")
    Object getVocabularyStats(Continuation continuation);

    @POST("vocabulary_session.php")
    Object mutateVocabularySession(@Body VocabularySessionRequest vocabularySessionRequest, Continuation continuation);

    @POST("vocabulary_update.php")
    Object updateVocabulary(@Body VocabularyUpdateRequest vocabularyUpdateRequest, Continuation continuation);
}
