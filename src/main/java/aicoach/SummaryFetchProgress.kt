package aicoach

/**
 * Progress events that AiAnalysisRepository.fetchInsights reports while a coach summary is fetched;
 * stage counts from 1.
 */
sealed class SummaryFetchProgress {
    data class StageStarted(val message: String, val stage: Int) : SummaryFetchProgress()
}
