package aicoach

import com.welririo.language.journey.android.auth.AiAnalysisResponse
import com.welririo.language.journey.android.auth.AiApiService
import com.welririo.language.journey.android.auth.AiSnapshotDto
import kotlin.coroutines.cancellation.CancellationException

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
        }.onFailure { if (it is CancellationException) throw it }

    /**
     * Fetches the analysis and turns its insights into coach highlights, most urgent (lowest
     * priority number) first. onProgress hears each stage as it starts.
     */
    /** The snapshot of the last analysis fetchInsights received; the coach screen builds its cards from it. */
    var lastSnapshot: AiSnapshotDto? = null
        private set

    suspend fun fetchInsights(onProgress: (SummaryFetchProgress) -> Unit): Result<List<CoachHighlight>> {
        onProgress(SummaryFetchProgress.StageStarted("Requesting your coaching summary…", 1))
        return fetchAnalysis().map { response ->
            onProgress(SummaryFetchProgress.StageStarted("Preparing personalized recommendations…", 2))
            lastSnapshot = response.snapshot
            response.insights.orEmpty()
                .filter { !it.summary.isNullOrBlank() }
                .sortedBy { it.priority ?: Int.MAX_VALUE }
                .map { insight ->
                    CoachHighlight(
                        title = insight.category?.replaceFirstChar { it.uppercase() } ?: "Insight",
                        summary = insight.summary.orEmpty(),
                        detail = insight.actions?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.joinToString(" • ")
                    )
                }
        }
    }
}
