package speaking.practice;

import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase_Impl;

import java.util.Map;

import ac.l_2;

import k5.SpeakingTypeConverters;

import n7.g_2;

import s7.j_2;

/**
 * Binds one SpeakingPracticeAttemptEntity to the UPDATE returned by e(). The row is matched by
 * localId.
 */
public final class SpeakingPracticeAttemptUpdateAdapter extends g_2 {
    public final SpeakingPracticeDaoImpl dao;

    public SpeakingPracticeAttemptUpdateAdapter(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, SpeakingPracticeDatabase_Impl speakingPracticeDatabase_Impl) {
        this.dao = speakingPracticeDaoImpl;
        super(speakingPracticeDatabase_Impl);
    }

    @Override
    public final String e() {
        // Under UPDATE OR ABORT, a constraint violation aborts this statement and undoes its
        // changes. An entity whose localId matches no row updates nothing. Placeholders 1 to 17
        // follow the SET column order and 18 is the WHERE key, so p() must bind in exactly that
        // order.
        return "UPDATE OR ABORT `speaking_practice_attempts` SET `localId` = ?,`sentenceId` = ?,`score` = ?,`tier` = ?,`attemptNumber` = ?,`transcript` = ?,`durationMs` = ?,`hintsUsed` = ?,`queuedForReview` = ?,`nextReviewAtEpochMs` = ?,`metadata` = ?,`createdAtEpochMs` = ?,`synced` = ?,`sessionId` = ?,`remoteAttemptId` = ?,`errorCount` = ?,`lastErrorMessage` = ? WHERE `localId` = ?";
    }

    @Override
    public final void p(j_2 supportSQLiteStatement, Object object) {
        SpeakingPracticeAttemptEntity speakingPracticeAttemptEntity = (SpeakingPracticeAttemptEntity)object;
        // localId is bound twice, at 1 and 18, so the key column is rewritten with the same value
        // it is matched on.
        supportSQLiteStatement.p(1, speakingPracticeAttemptEntity.getLocalId());
        supportSQLiteStatement.p(2, speakingPracticeAttemptEntity.getSentenceId());
        if(speakingPracticeAttemptEntity.getScore() == null) {
            supportSQLiteStatement.z(3);
        } else {
            supportSQLiteStatement.k(3, speakingPracticeAttemptEntity.getScore());
        }
        if(speakingPracticeAttemptEntity.getTier() == null) {
            supportSQLiteStatement.z(4);
        } else {
            supportSQLiteStatement.g(4, speakingPracticeAttemptEntity.getTier());
        }
        supportSQLiteStatement.p(5, speakingPracticeAttemptEntity.getAttemptNumber());
        if(speakingPracticeAttemptEntity.getTranscript() == null) {
            supportSQLiteStatement.z(6);
        } else {
            supportSQLiteStatement.g(6, speakingPracticeAttemptEntity.getTranscript());
        }
        if(speakingPracticeAttemptEntity.getDurationMs() == null) {
            supportSQLiteStatement.z(7);
        } else {
            supportSQLiteStatement.p(7, speakingPracticeAttemptEntity.getDurationMs().intValue());
        }
        supportSQLiteStatement.p(8, speakingPracticeAttemptEntity.getHintsUsed());
        // Booleans are stored as 1 or 0. The reader treats any nonzero value as true.
        supportSQLiteStatement.p(9, ((long)(speakingPracticeAttemptEntity.getQueuedForReview() ? 1 : 0)));
        if(speakingPracticeAttemptEntity.getNextReviewAtEpochMs() == null) {
            supportSQLiteStatement.z(10);
        } else {
            supportSQLiteStatement.p(10, speakingPracticeAttemptEntity.getNextReviewAtEpochMs().longValue());
        }
        SpeakingTypeConverters speakingTypeConverters = this.dao.converters;
        Map map2 = speakingPracticeAttemptEntity.getMetadata();
        String str;
        // A null map and a null encoding both bind NULL to column 11.
        if(map2 != null) {
            str = ((l_2)speakingTypeConverters.codec).i(map2);
        } else {
            str = null;
        }
        if(str == null) {
            supportSQLiteStatement.z(11);
        } else {
            supportSQLiteStatement.g(11, str);
        }
        supportSQLiteStatement.p(12, speakingPracticeAttemptEntity.getCreatedAtEpochMs());
        supportSQLiteStatement.p(13, ((long)(speakingPracticeAttemptEntity.getSynced() ? 1 : 0)));
        if(speakingPracticeAttemptEntity.getSessionId() == null) {
            supportSQLiteStatement.z(14);
        } else {
            supportSQLiteStatement.p(14, speakingPracticeAttemptEntity.getSessionId().intValue());
        }
        if(speakingPracticeAttemptEntity.getRemoteAttemptId() == null) {
            supportSQLiteStatement.z(15);
        } else {
            supportSQLiteStatement.p(15, speakingPracticeAttemptEntity.getRemoteAttemptId().intValue());
        }
        supportSQLiteStatement.p(16, speakingPracticeAttemptEntity.getErrorCount());
        if(speakingPracticeAttemptEntity.getLastErrorMessage() == null) {
            supportSQLiteStatement.z(17);
        } else {
            supportSQLiteStatement.g(17, speakingPracticeAttemptEntity.getLastErrorMessage());
        }
        supportSQLiteStatement.p(18, speakingPracticeAttemptEntity.getLocalId());
    }
}
