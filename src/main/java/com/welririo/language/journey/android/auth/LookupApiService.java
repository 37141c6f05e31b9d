package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import app.learner.data.EnhancedLookupRequest;
import app.learner.data.LookupAddRequest;
import data.LookupRequest;
import app.learner.data.LookupTelemetryEvent;

import kotlin.coroutines.Continuation;

public interface LookupApiService {
    @POST("lookup.php")
    Object lookupWord(@Body LookupRequest lookupRequest, Continuation continuation);

    /**
     * The compact and enhanced lookups take the same request type and differ only by endpoint.
     */
    @POST("lookup_compact.php")
    Object lookupWordCompact(@Body EnhancedLookupRequest enhancedLookupRequest, Continuation continuation);

    @POST("lookup_enhanced.php")
    Object lookupWordEnhanced(@Body EnhancedLookupRequest enhancedLookupRequest, Continuation continuation);

    @GET("lookup_suggestions.php")
    Object getLookupSuggestions(@Query("q") String query, @Query("language") String language, @Query("limit") int limit, Continuation continuation);

    @GET("lookup_word_of_day.php")
    Object getWordOfDay(@Query("language") String language, Continuation continuation);

    @POST("lookup_add.php")
    Object addWordFromLookup(@Body LookupAddRequest lookupAddRequest, Continuation continuation);

    @POST("lookup_telemetry_log.php")
    Object logLookupTelemetry(@Body List<LookupTelemetryEvent> events, Continuation continuation);
}
