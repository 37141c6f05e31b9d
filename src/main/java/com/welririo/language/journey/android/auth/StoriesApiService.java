package com.welririo.language.journey.android.auth;

import retrofit2.http.GET;

import kotlin.coroutines.Continuation;

public interface StoriesApiService {
    @GET("stories/catalog.php")
    Object getStoriesCatalog(Continuation continuation);

    @GET("stories/daily.php")
    Object getDailyStory(Continuation continuation);

    /**
     * These fallbacks use flat paths, not the stories/ subdirectory.
     */
    @GET("stories_catalog.php")
    Object getStoriesCatalogFallback(Continuation continuation);

    @GET("stories_daily.php")
    Object getDailyStoryFallback(Continuation continuation);
}
