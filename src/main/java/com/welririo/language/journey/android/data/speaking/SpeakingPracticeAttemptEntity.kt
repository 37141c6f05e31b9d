/*
 * Room table recording each speaking practice attempt on a sentence, with its score, review
 * scheduling and sync fields (synced, remoteAttemptId, errorCount, lastErrorMessage).
 */
package com.welririo.language.journey.android.data.speaking

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving localId at 0L lets Room assign the key on insert, so each attempt has a local identity
 * separate from remoteAttemptId.
 */
@Entity(tableName = "speaking_practice_attempts")
data class SpeakingPracticeAttemptEntity(
    @PrimaryKey(autoGenerate = true)
    val localId: Long = 0L,
    val sentenceId: Int,
    val score: Double? = null,
    val tier: String? = null,
    val attemptNumber: Int = 1,
    val transcript: String? = null,
    val durationMs: Int? = null,
    val hintsUsed: Int = 0,
    val queuedForReview: Boolean = false,
    val nextReviewAtEpochMs: Long? = null,
    val metadata: Map<String, Any?>? = null,
    val createdAtEpochMs: Long,
    val synced: Boolean = false,
    val sessionId: Int? = null,
    val remoteAttemptId: Int? = null,
    val errorCount: Int = 0,
    val lastErrorMessage: String? = null,
)
