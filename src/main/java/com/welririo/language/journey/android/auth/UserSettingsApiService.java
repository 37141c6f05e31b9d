package com.welririo.language.journey.android.auth;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import app.learner.data.UserSettingsUpdateRequest;

import kotlin.coroutines.Continuation;

public interface UserSettingsApiService {
    @GET("user_settings.php")
    Object getUserSettings(Continuation continuation);

    @POST("user_settings_set.php")
    Object updateUserSettings(@Body UserSettingsUpdateRequest userSettingsUpdateRequest, Continuation continuation);
}
