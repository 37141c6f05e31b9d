package aicoach

import com.welririo.language.journey.android.auth.AiAnalysisResponse
import com.welririo.language.journey.android.auth.AiApiService

class AiAnalysisRepository(
    private val api: AiApiService,
) {
    /**
     * A non-2xx status and a null body both become a failed Result instead of reaching the caller
     * as exceptions.
     */
    suspend fun fetchAnalysis(): Result<AiAnalysisResponse> =
        runCatching {
            val response = api.requestAnalysis()
            if (!response.isSuccessful) {
                throw IllegalStateException("AI analysis failed ${response.code()}")
            }
            response.body() ?: throw IllegalStateException("Empty AI analysis response")
        }
}
