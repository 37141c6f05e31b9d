package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import app.video.VideoProgressRequest;

import kotlin.coroutines.Continuation;

public interface VideoApiService {
    @GET
    Object getPlaylist(@Url String url, Continuation continuation);

    @GET
    Object getProgress(@Url String url, Continuation continuation);

    @GET
    Object getSubtitle(@Url String url, Continuation continuation);

    @GET
    Object getVideoIndex(@Url String url, Continuation continuation);

    @POST
    Object updateProgress(@Url String url, @Body VideoProgressRequest videoProgressRequest, Continuation continuation);
}
