/*
 * Declares Retrofit calls: a form-encoded POST that sends an ID token for verification, and a GET
 * that fetches progress.
 */
package com.welririo.language.journey.android.auth;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import retrofit2.Call;

public interface ApiService {
    @FormUrlEncoded
    @POST("verify_token.php")
    Call<VerifyResponse> verifyToken(@Field("idToken") String idToken);

    @GET("mobile/controllers/progress_get.php")
    Call<ProgressDto> getProgress();
}
