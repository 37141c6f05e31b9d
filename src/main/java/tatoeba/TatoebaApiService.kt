package tatoeba

import com.welririo.language.journey.android.external.tatoeba.TatoebaSearchResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Tatoeba's public sentence search (base https://tatoeba.org/, plain client, no session token).
 * The caller (ReviewSuspendLambda case 0) passes the source language, the word and the target
 * language, then fixed options: "yes" (only sentences with a recording, as it looks for audio
 * examples), page 1, 10 results, sorted by relevance. The query names are Tatoeba's search
 * parameters; the tree shows only the values.
 */
interface TatoebaApiService {
    @GET("eng/api_v0/search")
    suspend fun search(
        @Query("from") from: String,
        @Query("query") query: String,
        @Query("to") to: String,
        @Query("has_audio") hasAudio: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String,
    ): Response<TatoebaSearchResponse>
}
