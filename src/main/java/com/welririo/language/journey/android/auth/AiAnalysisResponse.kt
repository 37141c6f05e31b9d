/*
 * Groups a generation time, a snapshot, a list of insights and metadata; any of these may be null,
 * including the list itself.
 */
package com.welririo.language.journey.android.auth

data class AiAnalysisResponse(
    val generated_at: String?,
    val snapshot: AiSnapshotDto?,
    val insights: List<AiInsightDto>?,
    val meta: AiAnalysisMetaDto?,
)
