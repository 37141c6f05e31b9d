/*
 * Writes an attempt entity's current field values back to its row in the
 * speaking_practice_attempts table through Room's update adapter. createQuery supplies one UPDATE
 * with seventeen SET placeholders and one WHERE placeholder. bind fills all eighteen in the same
 * column order from the entity. Nullable fields become SQL NULL, booleans become 0 or 1, and the
 * metadata map is turned into JSON text by the DAO's converters. localId is bound twice, once as a
 * SET value and once as the row key.
 */
package speaking.practice;

import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase_Impl;

import java.util.Map;

import converters.SpeakingTypeConverters;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SpeakingPracticeAttemptUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Kept only so bind can reach the DAO's converters when it serializes the metadata map.
     */
    public final SpeakingPracticeDaoImpl dao;

    public SpeakingPracticeAttemptUpdateAdapter(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, SpeakingPracticeDatabase_Impl speakingPracticeDatabase_Impl) {
        // The Room superclass takes the database so it can compile and reuse the statement built
        // from createQuery.
        super(speakingPracticeDatabase_Impl);
        this.dao = speakingPracticeDaoImpl;
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint violation stops this statement and undoes its changes. A
        // localId that matches no row changes nothing. Placeholders are numbered 1 to 18 in the
        // order written, and bind relies on that order.
        return "UPDATE OR ABORT `speaking_practice_attempts` SET `localId` = ?,`sentenceId` = ?,`score` = ?,`tier` = ?,`attemptNumber` = ?,`transcript` = ?,`durationMs` = ?,`hintsUsed` = ?,`queuedForReview` = ?,`nextReviewAtEpochMs` = ?,`metadata` = ?,`createdAtEpochMs` = ?,`synced` = ?,`sessionId` = ?,`remoteAttemptId` = ?,`errorCount` = ?,`lastErrorMessage` = ? WHERE `localId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        // Any argument that is not an attempt entity fails here with ClassCastException before
        // anything is bound.
        SpeakingPracticeAttemptEntity speakingPracticeAttemptEntity = (SpeakingPracticeAttemptEntity)object;
        supportSQLiteStatement.bindLong(1, speakingPracticeAttemptEntity.getLocalId());
        supportSQLiteStatement.bindLong(2, speakingPracticeAttemptEntity.getSentenceId());
        // Each nullable field is checked first so that a missing value is stored as SQL NULL
        // rather than failing inside a bind call.
        if(speakingPracticeAttemptEntity.getScore() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindDouble(3, speakingPracticeAttemptEntity.getScore());
        }
        if(speakingPracticeAttemptEntity.getTier() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, speakingPracticeAttemptEntity.getTier());
        }
        supportSQLiteStatement.bindLong(5, speakingPracticeAttemptEntity.getAttemptNumber());
        if(speakingPracticeAttemptEntity.getTranscript() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, speakingPracticeAttemptEntity.getTranscript());
        }
        if(speakingPracticeAttemptEntity.getDurationMs() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            // durationMs is narrowed with intValue and then widened back to long by bindLong. The
            // reader in the query callable reads this column with getInt.
            supportSQLiteStatement.bindLong(7, speakingPracticeAttemptEntity.getDurationMs().intValue());
        }
        supportSQLiteStatement.bindLong(8, speakingPracticeAttemptEntity.getHintsUsed());
        // Booleans are stored as 1 or 0. For example, queuedForReview true binds 1, and the reader
        // treats any nonzero value as true.
        supportSQLiteStatement.bindLong(9, ((long)(speakingPracticeAttemptEntity.getQueuedForReview() ? 1 : 0)));
        if(speakingPracticeAttemptEntity.getNextReviewAtEpochMs() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindLong(10, speakingPracticeAttemptEntity.getNextReviewAtEpochMs().longValue());
        }
        SpeakingTypeConverters speakingTypeConverters = this.dao.converters;
        Map map2 = speakingPracticeAttemptEntity.getMetadata();
        String str;
        // A null map yields a NULL column instead of being passed to the codec, so SQL NULL, not
        // JSON text, marks absent metadata.
        if(map2 != null) {
            str = speakingTypeConverters.codec.toJson(map2);
        } else {
            str = null;
        }
        if(str == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, str);
        }
        supportSQLiteStatement.bindLong(12, speakingPracticeAttemptEntity.getCreatedAtEpochMs());
        supportSQLiteStatement.bindLong(13, ((long)(speakingPracticeAttemptEntity.getSynced() ? 1 : 0)));
        if(speakingPracticeAttemptEntity.getSessionId() == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindLong(14, speakingPracticeAttemptEntity.getSessionId().intValue());
        }
        if(speakingPracticeAttemptEntity.getRemoteAttemptId() == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindLong(15, speakingPracticeAttemptEntity.getRemoteAttemptId().intValue());
        }
        supportSQLiteStatement.bindLong(16, speakingPracticeAttemptEntity.getErrorCount());
        if(speakingPracticeAttemptEntity.getLastErrorMessage() == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, speakingPracticeAttemptEntity.getLastErrorMessage());
        }
        // Placeholder 18 is the WHERE key. It is the same localId bound at placeholder 1, so the
        // SET never moves a row to a different key.
        supportSQLiteStatement.bindLong(18, speakingPracticeAttemptEntity.getLocalId());
    }
}
