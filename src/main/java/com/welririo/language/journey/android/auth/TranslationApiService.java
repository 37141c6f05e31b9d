package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.POST;

import app.learner.data.TranslationRequest;

import kotlin.coroutines.Continuation;

public interface TranslationApiService {
    @POST("lookup_translate.php")
    Object translate(@Body TranslationRequest translationRequest, Continuation continuation);
}
