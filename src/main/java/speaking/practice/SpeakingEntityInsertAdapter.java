/*
 * Room insertion adapter that serves four tables from one class, chosen by kind: 0 writes
 * speaking_practice_sentences, 1 speaking_practice_attempts, 2 speaking_active_session, and any
 * other value speaking_active_session_sentences. EntityInsertionAdapter compiles the SQL from
 * createQuery and calls bind for each entity it inserts, so for a given kind the query's column
 * list and the bind indices must stay in the same order. Lists and maps are stored as JSON text
 * through dao.converters.jsonCodec, booleans as 0 or 1, and null fields as SQL NULL.
 */
package speaking.practice;

import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionSentenceEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase_Impl;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeSentenceEntity;

import java.util.List;
import java.util.Map;

import androidx.room.EntityInsertionAdapter;

import converters.SpeakingTypeConverters;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SpeakingEntityInsertAdapter extends EntityInsertionAdapter {

    /**
     * Fixed at construction. It picks both the SQL and the entity class that bind casts to, so an
     * entity of the wrong class for the kind fails with ClassCastException.
     */
    public final int kind;
    /**
     * Used only for its converters, whose jsonCodec turns list and map fields into strings.
     */
    public final SpeakingPracticeDaoImpl dao;

    public SpeakingEntityInsertAdapter(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, SpeakingPracticeDatabase_Impl speakingPracticeDatabase_Impl, int i) {
        super(speakingPracticeDatabase_Impl);
        this.kind = i;
        this.dao = speakingPracticeDaoImpl;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Ten columns and ten placeholders; bind case 0 fills them as indices 1 to 10 in
                // this order.
                return "INSERT OR REPLACE INTO `speaking_practice_sentences` (`id`,`text`,`audioPath`,`audioUrl`,`difficulty`,`source`,`wordIds`,`tokens`,`metadata`,`cachedAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // nullif(?, 0) turns a bound localId of 0 into NULL, so an attempt with localId 0
                // is written with NULL for localId while, say, 42 is written as 42. The other
                // sixteen placeholders map to indices 2 to 17.
                return "INSERT OR REPLACE INTO `speaking_practice_attempts` (`localId`,`sentenceId`,`score`,`tier`,`attemptNumber`,`transcript`,`durationMs`,`hintsUsed`,`queuedForReview`,`nextReviewAtEpochMs`,`metadata`,`createdAtEpochMs`,`synced`,`sessionId`,`remoteAttemptId`,`errorCount`,`lastErrorMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // Eighteen columns, filled by bind case 2 at indices 1 to 18.
                return "INSERT OR REPLACE INTO `speaking_active_session` (`sessionId`,`createdAtEpochMs`,`currentIndex`,`attemptsForCurrent`,`completedCount`,`playbackSpeed`,`servedFromReview`,`configurationLength`,`configurationDifficulty`,`configurationFocus`,`flaggedSentenceIds`,`bestScorePerSentence`,`attemptCountPerSentence`,`excellentCount`,`goodCount`,`passCount`,`failCount`,`firstTryPasses`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Eleven columns for any kind other than 0, 1 and 2, filled by the default case of
                // bind at indices 1 to 11.
                return "INSERT OR REPLACE INTO `speaking_active_session_sentences` (`sessionId`,`position`,`sentenceId`,`text`,`audioPath`,`audioUrl`,`difficulty`,`source`,`wordIds`,`tokens`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        // Declared once for the whole switch and starts null. Cases 0, 2 and the default reuse it
        // for their last JSON column, and since one case runs per call, a null map there leaves it
        // null and binds NULL.
        String strEncodeToString = null;
        switch (this.kind) {
            case 0:
                SpeakingPracticeSentenceEntity speakingPracticeSentenceEntity = (SpeakingPracticeSentenceEntity) obj;
                sqlStatement.bindLong(1, speakingPracticeSentenceEntity.getId());
                // A null field goes through bindNull so the column gets SQL NULL; a non-null one
                // uses the typed bind at the same index.
                if (speakingPracticeSentenceEntity.getText() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, speakingPracticeSentenceEntity.getText());
                }
                if (speakingPracticeSentenceEntity.getAudioPath() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, speakingPracticeSentenceEntity.getAudioPath());
                }
                if (speakingPracticeSentenceEntity.getAudioUrl() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, speakingPracticeSentenceEntity.getAudioUrl());
                }
                if (speakingPracticeSentenceEntity.getDifficulty() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, speakingPracticeSentenceEntity.getDifficulty());
                }
                if (speakingPracticeSentenceEntity.getSource() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, speakingPracticeSentenceEntity.getSource());
                }
                // Each collection is converted only when non-null. A null list or map binds SQL
                // NULL rather than JSON text, and a null result from toJson is handled the same
                // way.
                SpeakingTypeConverters speakingTypeConverters = this.dao.converters;
                List wordIds = speakingPracticeSentenceEntity.getWordIds();
                String json = wordIds != null ? speakingTypeConverters.jsonCodec.toJson(wordIds) : null;
                if (json == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, json);
                }
                List tokens = speakingPracticeSentenceEntity.getTokens();
                String json2 = tokens != null ? speakingTypeConverters.jsonCodec.toJson(tokens) : null;
                if (json2 == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindString(8, json2);
                }
                // metadata goes into strEncodeToString rather than a fresh local, so this depends
                // on that variable still being null from the top of bind.
                Map metadata = speakingPracticeSentenceEntity.getMetadata();
                if (metadata != null) {
                    strEncodeToString = speakingTypeConverters.jsonCodec.toJson(metadata);
                }
                if (strEncodeToString == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindString(9, strEncodeToString);
                }
                // cachedAtEpochMs is not null-checked and is bound as a long at the last index,
                // 10.
                sqlStatement.bindLong(10, speakingPracticeSentenceEntity.getCachedAtEpochMs());
                break;
            case 1:
                SpeakingPracticeAttemptEntity speakingPracticeAttemptEntity = (SpeakingPracticeAttemptEntity) obj;
                // Bound with no check; the nullif in the query, not this code, handles a 0.
                sqlStatement.bindLong(1, speakingPracticeAttemptEntity.getLocalId());
                sqlStatement.bindLong(2, speakingPracticeAttemptEntity.getSentenceId());
                if (speakingPracticeAttemptEntity.getScore() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    // score is bound as a double; a null score binds NULL rather than 0.0.
                    sqlStatement.bindDouble(3, speakingPracticeAttemptEntity.getScore().doubleValue());
                }
                if (speakingPracticeAttemptEntity.getTier() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, speakingPracticeAttemptEntity.getTier());
                }
                // attemptNumber at 5 and hintsUsed at 8 are bound with no null check.
                sqlStatement.bindLong(5, speakingPracticeAttemptEntity.getAttemptNumber());
                if (speakingPracticeAttemptEntity.getTranscript() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, speakingPracticeAttemptEntity.getTranscript());
                }
                if (speakingPracticeAttemptEntity.getDurationMs() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    // durationMs passes through intValue before bindLong widens it to long.
                    sqlStatement.bindLong(7, speakingPracticeAttemptEntity.getDurationMs().intValue());
                }
                sqlStatement.bindLong(8, speakingPracticeAttemptEntity.getHintsUsed());
                // queuedForReview true binds 1 and false binds 0; synced at index 13 follows the
                // same rule.
                sqlStatement.bindLong(9, speakingPracticeAttemptEntity.getQueuedForReview() ? 1L : 0L);
                if (speakingPracticeAttemptEntity.getNextReviewAtEpochMs() == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindLong(10, speakingPracticeAttemptEntity.getNextReviewAtEpochMs().longValue());
                }
                SpeakingTypeConverters speakingTypeConverters2 = this.dao.converters;
                Map metadata2 = speakingPracticeAttemptEntity.getMetadata();
                // metadata is the only JSON column in the attempts table; every other column here
                // is a number or a plain string.
                String json3 = metadata2 != null ? speakingTypeConverters2.jsonCodec.toJson(metadata2) : null;
                if (json3 == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindString(11, json3);
                }
                sqlStatement.bindLong(12, speakingPracticeAttemptEntity.getCreatedAtEpochMs());
                sqlStatement.bindLong(13, speakingPracticeAttemptEntity.getSynced() ? 1L : 0L);
                // sessionId and remoteAttemptId are optional here and bind NULL when absent. In
                // the other two session tables, sessionId is bound without a null check.
                if (speakingPracticeAttemptEntity.getSessionId() == null) {
                    sqlStatement.bindNull(14);
                } else {
                    // intValue is read only after the null check, so the unboxing never meets a
                    // null.
                    sqlStatement.bindLong(14, speakingPracticeAttemptEntity.getSessionId().intValue());
                }
                if (speakingPracticeAttemptEntity.getRemoteAttemptId() == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindLong(15, speakingPracticeAttemptEntity.getRemoteAttemptId().intValue());
                }
                // errorCount is not null-checked, while lastErrorMessage at 17, the last
                // placeholder, may be NULL.
                sqlStatement.bindLong(16, speakingPracticeAttemptEntity.getErrorCount());
                if (speakingPracticeAttemptEntity.getLastErrorMessage() == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindString(17, speakingPracticeAttemptEntity.getLastErrorMessage());
                }
                break;
            case 2:
                // Counters, indices and flags are bound without null checks. Only the two
                // configuration strings and the three JSON fields may be NULL.
                SpeakingActiveSessionEntity speakingActiveSessionEntity = (SpeakingActiveSessionEntity) obj;
                sqlStatement.bindLong(1, speakingActiveSessionEntity.getSessionId());
                sqlStatement.bindLong(2, speakingActiveSessionEntity.getCreatedAtEpochMs());
                sqlStatement.bindLong(3, speakingActiveSessionEntity.getCurrentIndex());
                sqlStatement.bindLong(4, speakingActiveSessionEntity.getAttemptsForCurrent());
                sqlStatement.bindLong(5, speakingActiveSessionEntity.getCompletedCount());
                // playbackSpeed is the one floating-point column of this table, bound with
                // bindDouble at index 6.
                sqlStatement.bindDouble(6, speakingActiveSessionEntity.getPlaybackSpeed());
                // servedFromReview true binds 1 and false binds 0.
                sqlStatement.bindLong(7, speakingActiveSessionEntity.getServedFromReview() ? 1L : 0L);
                sqlStatement.bindLong(8, speakingActiveSessionEntity.getConfigurationLength());
                if (speakingActiveSessionEntity.getConfigurationDifficulty() == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindString(9, speakingActiveSessionEntity.getConfigurationDifficulty());
                }
                if (speakingActiveSessionEntity.getConfigurationFocus() == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindString(10, speakingActiveSessionEntity.getConfigurationFocus());
                }
                // flaggedSentenceIds, bestScorePerSentence and attemptCountPerSentence fill
                // indices 11 to 13 as JSON text, or NULL when the collection is null.
                SpeakingTypeConverters speakingTypeConverters3 = this.dao.converters;
                List flaggedSentenceIds = speakingActiveSessionEntity.getFlaggedSentenceIds();
                String json4 = flaggedSentenceIds != null ? speakingTypeConverters3.jsonCodec.toJson(flaggedSentenceIds) : null;
                if (json4 == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindString(11, json4);
                }
                Map bestScorePerSentence = speakingActiveSessionEntity.getBestScorePerSentence();
                String json5 = bestScorePerSentence != null ? speakingTypeConverters3.jsonCodec.toJson(bestScorePerSentence) : null;
                if (json5 == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindString(12, json5);
                }
                Map attemptCountPerSentence = speakingActiveSessionEntity.getAttemptCountPerSentence();
                if (attemptCountPerSentence != null) {
                    strEncodeToString = speakingTypeConverters3.jsonCodec.toJson(attemptCountPerSentence);
                }
                if (strEncodeToString == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindString(13, strEncodeToString);
                }
                // Indices 14 to 18 take the five counters in the query's column order: excellent,
                // good, pass, fail, then firstTryPasses.
                sqlStatement.bindLong(14, speakingActiveSessionEntity.getExcellentCount());
                sqlStatement.bindLong(15, speakingActiveSessionEntity.getGoodCount());
                sqlStatement.bindLong(16, speakingActiveSessionEntity.getPassCount());
                sqlStatement.bindLong(17, speakingActiveSessionEntity.getFailCount());
                sqlStatement.bindLong(18, speakingActiveSessionEntity.getFirstTryPasses());
                break;
            default:
                // sessionId, position and sentenceId are bound first, at indices 1 to 3, with no
                // null check. The sentence fields after them mirror case 0 shifted up by two, for
                // example text at 4 instead of 2 and metadata at 11 instead of 9.
                SpeakingActiveSessionSentenceEntity speakingActiveSessionSentenceEntity = (SpeakingActiveSessionSentenceEntity) obj;
                sqlStatement.bindLong(1, speakingActiveSessionSentenceEntity.getSessionId());
                sqlStatement.bindLong(2, speakingActiveSessionSentenceEntity.getPosition());
                sqlStatement.bindLong(3, speakingActiveSessionSentenceEntity.getSentenceId());
                if (speakingActiveSessionSentenceEntity.getText() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, speakingActiveSessionSentenceEntity.getText());
                }
                if (speakingActiveSessionSentenceEntity.getAudioPath() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, speakingActiveSessionSentenceEntity.getAudioPath());
                }
                if (speakingActiveSessionSentenceEntity.getAudioUrl() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, speakingActiveSessionSentenceEntity.getAudioUrl());
                }
                if (speakingActiveSessionSentenceEntity.getDifficulty() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, speakingActiveSessionSentenceEntity.getDifficulty());
                }
                if (speakingActiveSessionSentenceEntity.getSource() == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindString(8, speakingActiveSessionSentenceEntity.getSource());
                }
                // Same JSON handling as case 0: wordIds, tokens and metadata each bind NULL when
                // null.
                SpeakingTypeConverters speakingTypeConverters4 = this.dao.converters;
                List wordIds2 = speakingActiveSessionSentenceEntity.getWordIds();
                String json6 = wordIds2 != null ? speakingTypeConverters4.jsonCodec.toJson(wordIds2) : null;
                if (json6 == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindString(9, json6);
                }
                List tokens2 = speakingActiveSessionSentenceEntity.getTokens();
                String json7 = tokens2 != null ? speakingTypeConverters4.jsonCodec.toJson(tokens2) : null;
                if (json7 == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindString(10, json7);
                }
                Map metadata3 = speakingActiveSessionSentenceEntity.getMetadata();
                if (metadata3 != null) {
                    strEncodeToString = speakingTypeConverters4.jsonCodec.toJson(metadata3);
                }
                if (strEncodeToString == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindString(11, strEncodeToString);
                }
                break;
        }
    }
}
