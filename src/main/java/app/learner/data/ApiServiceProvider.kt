/*
 * Builds one Retrofit client lazily and exposes the ApiService created from it. The OkHttp client
 * runs AuthInterceptor first, which reads the session token from the store on every request, and
 * then logs each call at BASIC level. Gson is given the JsonTypeAdapter factory for converting
 * bodies.
 */
package app.learner.data

import com.welririo.language.journey.android.Hosts
import auth.JsonTypeAdapter
import com.google.gson.GsonBuilder
import com.welririo.language.journey.android.auth.ApiService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiServiceProvider(private val tokenStore: SessionTokenStore) {
    /**
     * Built on the first access to apiService. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(tokenProvider = tokenStore::getSessionToken))
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .callTimeout(120, TimeUnit.SECONDS)
            .build()

        val gson = GsonBuilder()
            .registerTypeAdapterFactory(JsonTypeAdapter())
            .create()

        // Retrofit requires the base URL to end with a slash
        val baseUrl = Hosts.url("https://api.example/")

        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith('/')) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
