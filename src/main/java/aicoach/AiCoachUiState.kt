package aicoach

import com.welririo.language.journey.android.auth.AiSnapshotDto

/**
 * error, loadingMessage and snapshot may each be null regardless of loading.
 */
data class AiCoachUiState(
    val loading: Boolean,
    val error: String?,
    val loadingMessage: String?,
    val snapshot: AiSnapshotDto?,
    val insights: List<CoachHighlight>
)
