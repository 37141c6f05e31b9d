package com.welririo.language.journey.android.data.speaking

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for practice sentences, attempts, and an active session with its sentences.
 */
@Dao
interface SpeakingPracticeDao {
    suspend fun insertSentences(sentences: List<SpeakingPracticeSentenceEntity>)

    suspend fun getRecentSentences(limit: Int): List<SpeakingPracticeSentenceEntity>

    suspend fun insertAttempt(attempt: SpeakingPracticeAttemptEntity): Long

    suspend fun updateAttempt(attempt: SpeakingPracticeAttemptEntity)

    suspend fun getPendingAttempts(): List<SpeakingPracticeAttemptEntity>

    fun observePendingAttempts(): Flow<List<SpeakingPracticeAttemptEntity>>

    /**
     * Writes every sync field in one call. remoteAttemptId, lastErrorMessage and nextReviewAtEpochMs
     * are boxed so they can be set to null.
     */
    suspend fun updateAttemptSyncState(localId: Long, synced: Boolean, remoteAttemptId: Int?, errorCount: Int, lastErrorMessage: String?, queuedForReview: Boolean, nextReviewAtEpochMs: Long?)

    suspend fun insertActiveSession(session: SpeakingActiveSessionEntity)

    suspend fun getActiveSession(): SpeakingActiveSessionEntity?

    suspend fun insertActiveSessionSentences(sentences: List<SpeakingActiveSessionSentenceEntity>)

    suspend fun getActiveSessionSentences(sessionId: Int): List<SpeakingActiveSessionSentenceEntity>

    /**
     * Takes no id. Session sentences are cleared separately by sessionId through
     * clearActiveSessionSentences.
     */
    suspend fun clearActiveSession()

    suspend fun clearActiveSessionSentences(sessionId: Int)

    suspend fun deleteSyncedAttempts()

    suspend fun deleteSentencesOlderThan(cutoffMs: Long)
}
