/*
 * Holds one reading-level estimate together with its level distribution and sample data.
 */
package com.welririo.language.journey.android.auth

/**
 * All six properties are nullable, none defaulted.
 */
data class AiReadingSnapshotDto(
    val snapshot_at: String?,
    val level_distribution: AiLevelDistributionDto?,
    val sample_size: AiLevelSampleDto?,
    val estimated_level: String?,
    val estimated_score: Double?,
    val confidence: String?,
)
