package tatoeba

import com.welririo.language.journey.android.external.tatoeba.TatoebaSearchResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Tatoeba's public sentence search (base https://tatoeba.org/, plain client, no session token).
 * The caller passes the two languages and the word, then fixed options: "yes" (sentences by native
 * speakers only), page 1, 10 results, sorted by relevance. The query names are Tatoeba's search
 * parameters; the tree shows only the values.
 */
interface TatoebaApiService {
    @GET("eng/api_v0/search")
    suspend fun search(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("query") query: String,
        @Query("native") native: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String,
    ): Response<TatoebaSearchResponse>
}
