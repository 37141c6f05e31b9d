/*
 * Room entity for one speaking practice session in progress, storing position, attempt counters,
 * per-sentence best scores and attempt counts, and excellent, good, pass and fail totals;
 * sessionId defaults to 1, so default-keyed rows share one primary key.
 */
package com.welririo.language.journey.android.data.speaking

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room has no built-in column type for List or Map, so the flagged IDs and per-sentence maps are
 * stored only through type converters.
 */
@Entity(tableName = "speaking_active_session")
data class SpeakingActiveSessionEntity(
    @PrimaryKey val sessionId: Int = 1,
    val createdAtEpochMs: Long,
    val currentIndex: Int,
    val attemptsForCurrent: Int,
    val completedCount: Int,
    val playbackSpeed: Float,
    val servedFromReview: Boolean,
    val configurationLength: Int,
    val configurationDifficulty: String,
    val configurationFocus: String,
    val flaggedSentenceIds: List<Int>,
    val bestScorePerSentence: Map<Int, Double>,
    val attemptCountPerSentence: Map<Int, Int>,
    val excellentCount: Int,
    val goodCount: Int,
    val passCount: Int,
    val failCount: Int,
    val firstTryPasses: Int,
)
