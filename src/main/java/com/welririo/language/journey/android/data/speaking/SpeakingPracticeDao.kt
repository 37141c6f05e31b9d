/*
 * Keeps speaking practice data on the device: a cache of practice sentences, recorded attempts
 * with their server sync state, and a saved session with its ordered sentences. Unsynced attempts
 * are read oldest first, marked through updateAttemptSyncState, and deleted by
 * deleteSyncedAttempts once synced with a remote id. Cached sentences are pruned by cache time.
 */
package com.welririo.language.journey.android.data.speaking

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for practice sentences, attempts, and an active session with its sentences.
 */
@Dao
interface SpeakingPracticeDao {
    /**
     * REPLACE overwrites a cached sentence with the same id, so caching it again refreshes its
     * text and cachedAtEpochMs.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSentences(sentences: List<SpeakingPracticeSentenceEntity>)

    /**
     * Newest first by cache time; a limit of 10 returns the 10 most recently cached sentences.
     */
    @Query("SELECT * FROM speaking_practice_sentences ORDER BY cachedAtEpochMs DESC LIMIT :limit")
    suspend fun getRecentSentences(limit: Int): List<SpeakingPracticeSentenceEntity>

    /**
     * Returns the row id of the inserted attempt, which is its localId, as localId is the INTEGER
     * primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttempt(attempt: SpeakingPracticeAttemptEntity): Long

    @Update
    suspend fun updateAttempt(attempt: SpeakingPracticeAttemptEntity)

    /**
     * synced is stored as 0/1, so synced = 0 selects the unsynced attempts, oldest first.
     */
    @Query("SELECT * FROM speaking_practice_attempts WHERE synced = 0 ORDER BY createdAtEpochMs ASC")
    suspend fun getPendingAttempts(): List<SpeakingPracticeAttemptEntity>

    /**
     * Same query as getPendingAttempts, but as a Flow that emits again whenever the attempts table
     * changes.
     */
    @Query("SELECT * FROM speaking_practice_attempts WHERE synced = 0 ORDER BY createdAtEpochMs ASC")
    fun observePendingAttempts(): Flow<List<SpeakingPracticeAttemptEntity>>

    /**
     * Writes every sync field in one call. remoteAttemptId, lastErrorMessage and nextReviewAtEpochMs
     * are boxed so they can be set to null.
     */
    @Query("UPDATE speaking_practice_attempts SET synced = :synced, remoteAttemptId = :remoteAttemptId, errorCount = :errorCount, lastErrorMessage = :lastErrorMessage, queuedForReview = :queuedForReview, nextReviewAtEpochMs = :nextReviewAtEpochMs WHERE localId = :localId")
    suspend fun updateAttemptSyncState(localId: Long, synced: Boolean, remoteAttemptId: Int?, errorCount: Int, lastErrorMessage: String?, queuedForReview: Boolean, nextReviewAtEpochMs: Long?)

    /**
     * The table has one row per sessionId; REPLACE overwrites the saved state of that session.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActiveSession(session: SpeakingActiveSessionEntity)

    /**
     * Returns null when no session is saved.
     */
    @Query("SELECT * FROM speaking_active_session LIMIT 1")
    suspend fun getActiveSession(): SpeakingActiveSessionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActiveSessionSentences(sentences: List<SpeakingActiveSessionSentenceEntity>)

    /**
     * Ordered by position, the second part of the (sessionId, position) key, so sentences come
     * back in session order.
     */
    @Query("SELECT * FROM speaking_active_session_sentences WHERE sessionId = :sessionId ORDER BY position ASC")
    suspend fun getActiveSessionSentences(sessionId: Int): List<SpeakingActiveSessionSentenceEntity>

    /**
     * Takes no id. Session sentences are cleared separately by sessionId through
     * clearActiveSessionSentences.
     */
    @Query("DELETE FROM speaking_active_session")
    suspend fun clearActiveSession()

    /**
     * Needs the id of the session being cleared, so read it before clearActiveSession removes the
     * session row.
     */
    @Query("DELETE FROM speaking_active_session_sentences WHERE sessionId = :sessionId")
    suspend fun clearActiveSessionSentences(sessionId: Int)

    /**
     * Attempts that are synced but lack a remote id, and every unsynced attempt, are kept.
     */
    @Query("DELETE FROM speaking_practice_attempts WHERE synced = 1 AND remoteAttemptId IS NOT NULL")
    suspend fun deleteSyncedAttempts()

    /**
     * cutoffMs is an epoch-millisecond time; now minus 7 days in milliseconds drops every sentence
     * cached before then.
     */
    @Query("DELETE FROM speaking_practice_sentences WHERE cachedAtEpochMs < :cutoffMs")
    suspend fun deleteSentencesOlderThan(cutoffMs: Long)
}
