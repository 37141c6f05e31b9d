/*
 * Holds the coach screen's loading flag, progress message and stage, error text, snapshot and
 * highlight list.
 */
package aicoach

import com.welririo.language.journey.android.auth.AiSnapshotDto

data class AiCoachUiState(
    val loading: Boolean = false,
    val error: String? = null,
    val loadingMessage: String? = null,
    val snapshot: AiSnapshotDto? = null,
    val insights: List<CoachHighlight> = emptyList(),
    val loadingStage: Int = 0
)
