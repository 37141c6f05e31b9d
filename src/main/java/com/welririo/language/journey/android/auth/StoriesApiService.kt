/*
 * Fetches the stories catalog and the daily story, each from a primary path under stories/ and
 * from a fallback path; a primary and its fallback share one response type, so either body parses
 * the same way.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.GET

interface StoriesApiService {
    @GET("stories/catalog.php")
    suspend fun getStoriesCatalog(): Response<StoriesCatalogDto>

    @GET("stories/daily.php")
    suspend fun getDailyStory(): Response<StoryDto>

    /**
     * These fallbacks use flat paths, not the stories/ subdirectory.
     */
    @GET("stories_catalog.php")
    suspend fun getStoriesCatalogFallback(): Response<StoriesCatalogDto>

    @GET("stories_daily.php")
    suspend fun getDailyStoryFallback(): Response<StoryDto>
}
