/*
 * Fetches the conversation catalog and single themes, each from a primary path under
 * conversations/ and from a fallback path; a primary and its fallback share one response type, so
 * either body parses the same way.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ConversationApiService {
    @GET("conversations/catalog.php")
    suspend fun getCatalog(): Response<ConversationCatalogDto>

    @GET("conversations/theme.php")
    suspend fun getTheme(@Query("id") id: String?): Response<ConversationThemeDto>

    /**
     * These methods hit flat paths, not the conversations/ subdirectory.
     */
    @GET("conversations_catalog.php")
    suspend fun getCatalogFallback(): Response<ConversationCatalogDto>

    @GET("conversation_theme.php")
    suspend fun getThemeFallback(@Query("id") id: String?): Response<ConversationThemeDto>
}
