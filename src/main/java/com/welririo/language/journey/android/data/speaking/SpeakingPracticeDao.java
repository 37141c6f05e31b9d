package com.welririo.language.journey.android.data.speaking;

import androidx.room.Dao;

import ff.g_2;

import java.util.List;

import ke.d_2;

/**
 * Room DAO for practice sentences, attempts, and an active session with its sentences.
 */
@Dao
public interface SpeakingPracticeDao {
    Object insertSentences(List<SpeakingPracticeSentenceEntity> sentences, d_2 $completion);

    Object getRecentSentences(int limit, d_2 $completion);

    Object insertAttempt(SpeakingPracticeAttemptEntity attempt, d_2 $completion);

    Object updateAttempt(SpeakingPracticeAttemptEntity attempt, d_2 $completion);

    Object getPendingAttempts(d_2 $completion);

    g_2 observePendingAttempts();

    /**
     * Writes every sync field in one call. serverId, lastError and syncedAtMs are boxed so they
     * can be set to null.
     */
    Object updateAttemptSyncState(long id, boolean synced, Integer serverId, int attemptCount, String lastError, boolean deleted, Long syncedAtMs, d_2 $completion);

    Object insertActiveSession(SpeakingActiveSessionEntity session, d_2 $completion);

    Object getActiveSession(d_2 $completion);

    Object insertActiveSessionSentences(List<SpeakingActiveSessionSentenceEntity> sentences, d_2 $completion);

    Object getActiveSessionSentences(int sessionId, d_2 $completion);

    /**
     * Takes no id. Session sentences are cleared separately by sessionId through
     * clearActiveSessionSentences.
     */
    Object clearActiveSession(d_2 $completion);

    Object clearActiveSessionSentences(int sessionId, d_2 $completion);

    Object deleteSyncedAttempts(d_2 $completion);

    Object deleteSentencesOlderThan(long cutoffMs, d_2 $completion);
}
