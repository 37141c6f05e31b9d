package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import app.learner.data.UserSettingsUpdateRequest

interface UserSettingsApiService {
    @GET("user_settings.php")
    suspend fun getUserSettings(): Response<UserSettingsDto>

    @POST("user_settings_set.php")
    suspend fun updateUserSettings(@Body userSettingsUpdateRequest: UserSettingsUpdateRequest): Response<UserSettingsUpdateResponse>

    /**
     * The user's roles from user_settings.php: the roles list, else the single role. Not an
     * endpoint of its own: a default method, which Retrofit runs as written. A failed request or a
     * non-2xx status gives a failed Result.
     */
    suspend fun getUserRoles(): Result<List<String?>> = runCatching {
        val response = getUserSettings()
        check(response.isSuccessful) { "user_settings failed ${response.code()}" }
        val settings = response.body()
        settings?.roles ?: listOfNotNull(settings?.role)
    }
}
