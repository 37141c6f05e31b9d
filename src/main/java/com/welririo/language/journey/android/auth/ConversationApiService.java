package com.welririo.language.journey.android.auth;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface ConversationApiService {
    @GET("conversations/catalog.php")
    Object getCatalog(Continuation continuation);

    @GET("conversations/theme.php")
    Object getTheme(@Query("id") String id, Continuation continuation);

    /**
     * These methods hit flat paths, not the conversations/ subdirectory.
     */
    @GET("conversations_catalog.php")
    Object getCatalogFallback(Continuation continuation);

    @GET("conversation_theme.php")
    Object getThemeFallback(@Query("id") String id, Continuation continuation);
}
