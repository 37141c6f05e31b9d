package app.learner.data

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds a bearer token to each request.
 *
 * @param tokenProvider A function that provides the current token string when called.
 */
class AuthInterceptor(private val tokenProvider: () -> String?) : Interceptor {
    /**
     * A null or blank token sends the request without an Authorization header rather than failing
     * it; the provider is read again for each request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Retrieve the token on every request so the current one is used.
        val token = tokenProvider()

        // Build the authorized request using apply for conciseness
        val newRequest = chain.request().newBuilder().apply {
            // Only add the header if the token exists and is not blank
            if (!token.isNullOrBlank()) {
                // Trimmed so stray whitespace around the stored token never reaches the header
                // value.
                addHeader("Authorization", "Bearer ${token.trim()}")
            }
        }.build()

        // Proceed with the new, authorized request
        return chain.proceed(newRequest)
    }
}
