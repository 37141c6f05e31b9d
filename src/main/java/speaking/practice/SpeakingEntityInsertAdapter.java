package speaking.practice;

import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionSentenceEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase_Impl;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeSentenceEntity;

import java.util.List;
import java.util.Map;

import n7.g_2;

import ac.l_2;

import converters.SpeakingTypeConverters;

import s7.j_2;

/**
 * Binds one of four entity types chosen by kind: 0 sentences, 1 attempts, 2 the active session,
 * any other value its sentences. e() gives the SQL and p() binds the matching entity, so both must
 * take the same case.
 */
public final class SpeakingEntityInsertAdapter extends g_2 {

    public final int kind;
    public final SpeakingPracticeDaoImpl database;

    public SpeakingEntityInsertAdapter(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, SpeakingPracticeDatabase_Impl speakingPracticeDatabase_Impl, int i) {
        super(speakingPracticeDatabase_Impl);
        this.kind = i;
        this.database = speakingPracticeDaoImpl;
    }

    /**
     * Every statement is INSERT OR REPLACE, so a row that collides with an existing key replaces
     * that row rather than failing.
     */
    @Override
    public final String e() {
        switch (this.kind) {
            case 0:
                // Ten columns, bound 1 to 10 in case 0 of p().
                return "INSERT OR REPLACE INTO `speaking_practice_sentences` (`id`,`text`,`audioPath`,`audioUrl`,`difficulty`,`source`,`wordIds`,`tokens`,`metadata`,`cachedAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // nullif(?, 0) stores a localId of 0 as NULL, while a nonzero localId is written
                // as given. Seventeen columns, bound 1 to 17 in case 1.
                return "INSERT OR REPLACE INTO `speaking_practice_attempts` (`localId`,`sentenceId`,`score`,`tier`,`attemptNumber`,`transcript`,`durationMs`,`hintsUsed`,`queuedForReview`,`nextReviewAtEpochMs`,`metadata`,`createdAtEpochMs`,`synced`,`sessionId`,`remoteAttemptId`,`errorCount`,`lastErrorMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // Eighteen columns, bound 1 to 18 in case 2. The five counts at the end have no
                // null branch.
                return "INSERT OR REPLACE INTO `speaking_active_session` (`sessionId`,`createdAtEpochMs`,`currentIndex`,`attemptsForCurrent`,`completedCount`,`playbackSpeed`,`servedFromReview`,`configurationLength`,`configurationDifficulty`,`configurationFocus`,`flaggedSentenceIds`,`bestScorePerSentence`,`attemptCountPerSentence`,`excellentCount`,`goodCount`,`passCount`,`failCount`,`firstTryPasses`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Eleven columns, starting with sessionId and position, bound 1 to 11 in the
                // default case.
                return "INSERT OR REPLACE INTO `speaking_active_session_sentences` (`sessionId`,`position`,`sentenceId`,`text`,`audioPath`,`audioUrl`,`difficulty`,`source`,`wordIds`,`tokens`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * The cast in each case must match kind, or it throws ClassCastException. Indexes are 1-based
     * and follow the column list of e() exactly, so a column added there needs its bind here at
     * the same place.
     */
    @Override
    public final void p(j_2 sqlStatement, Object obj) {
        // Reused for the last map in cases 0, 2 and default. It stays null when that map is null,
        // which leads to z. Only one case runs per call, so no earlier value leaks in.
        String strEncodeToString = null;
        switch (this.kind) {
            case 0:
                SpeakingPracticeSentenceEntity speakingPracticeSentenceEntity = (SpeakingPracticeSentenceEntity) obj;
                sqlStatement.p(1, speakingPracticeSentenceEntity.getId());
                // Nullable strings take z at their index. Present ones are bound with g.
                if (speakingPracticeSentenceEntity.getText() == null) {
                    sqlStatement.z(2);
                } else {
                    sqlStatement.g(2, speakingPracticeSentenceEntity.getText());
                }
                if (speakingPracticeSentenceEntity.getAudioPath() == null) {
                    sqlStatement.z(3);
                } else {
                    sqlStatement.g(3, speakingPracticeSentenceEntity.getAudioPath());
                }
                if (speakingPracticeSentenceEntity.getAudioUrl() == null) {
                    sqlStatement.z(4);
                } else {
                    sqlStatement.g(4, speakingPracticeSentenceEntity.getAudioUrl());
                }
                if (speakingPracticeSentenceEntity.getDifficulty() == null) {
                    sqlStatement.z(5);
                } else {
                    sqlStatement.g(5, speakingPracticeSentenceEntity.getDifficulty());
                }
                if (speakingPracticeSentenceEntity.getSource() == null) {
                    sqlStatement.z(6);
                } else {
                    sqlStatement.g(6, speakingPracticeSentenceEntity.getSource());
                }
                // Lists and maps are stored as strings encoded by jsonCodec. A null collection
                // skips encoding and binds z.
                SpeakingTypeConverters speakingTypeConverters = this.database.converters;
                List wordIds = speakingPracticeSentenceEntity.getWordIds();
                String json = wordIds != null ? ((l_2) speakingTypeConverters.jsonCodec).i(wordIds) : null;
                if (json == null) {
                    sqlStatement.z(7);
                } else {
                    sqlStatement.g(7, json);
                }
                List tokens = speakingPracticeSentenceEntity.getTokens();
                String json2 = tokens != null ? ((l_2) speakingTypeConverters.jsonCodec).i(tokens) : null;
                if (json2 == null) {
                    sqlStatement.z(8);
                } else {
                    sqlStatement.g(8, json2);
                }
                Map metadata = speakingPracticeSentenceEntity.getMetadata();
                if (metadata != null) {
                    strEncodeToString = ((l_2) speakingTypeConverters.jsonCodec).i(metadata);
                }
                if (strEncodeToString == null) {
                    sqlStatement.z(9);
                } else {
                    sqlStatement.g(9, strEncodeToString);
                }
                // cachedAtEpochMs is always bound and has no null branch.
                sqlStatement.p(10, speakingPracticeSentenceEntity.getCachedAtEpochMs());
                break;
            case 1:
                SpeakingPracticeAttemptEntity speakingPracticeAttemptEntity = (SpeakingPracticeAttemptEntity) obj;
                // Bound as given. The SQL turns 0 into NULL through nullif.
                sqlStatement.p(1, speakingPracticeAttemptEntity.getLocalId());
                sqlStatement.p(2, speakingPracticeAttemptEntity.getSentenceId());
                if (speakingPracticeAttemptEntity.getScore() == null) {
                    sqlStatement.z(3);
                } else {
                    sqlStatement.k(3, speakingPracticeAttemptEntity.getScore().doubleValue());
                }
                if (speakingPracticeAttemptEntity.getTier() == null) {
                    sqlStatement.z(4);
                } else {
                    sqlStatement.g(4, speakingPracticeAttemptEntity.getTier());
                }
                sqlStatement.p(5, speakingPracticeAttemptEntity.getAttemptNumber());
                if (speakingPracticeAttemptEntity.getTranscript() == null) {
                    sqlStatement.z(6);
                } else {
                    sqlStatement.g(6, speakingPracticeAttemptEntity.getTranscript());
                }
                if (speakingPracticeAttemptEntity.getDurationMs() == null) {
                    sqlStatement.z(7);
                } else {
                    sqlStatement.p(7, speakingPracticeAttemptEntity.getDurationMs().intValue());
                }
                sqlStatement.p(8, speakingPracticeAttemptEntity.getHintsUsed());
                // queuedForReview here and synced at 13 are bound as 1 or 0.
                sqlStatement.p(9, speakingPracticeAttemptEntity.getQueuedForReview() ? 1L : 0L);
                if (speakingPracticeAttemptEntity.getNextReviewAtEpochMs() == null) {
                    sqlStatement.z(10);
                } else {
                    sqlStatement.p(10, speakingPracticeAttemptEntity.getNextReviewAtEpochMs().longValue());
                }
                SpeakingTypeConverters speakingTypeConverters2 = this.database.converters;
                Map metadata2 = speakingPracticeAttemptEntity.getMetadata();
                String json3 = metadata2 != null ? ((l_2) speakingTypeConverters2.jsonCodec).i(metadata2) : null;
                if (json3 == null) {
                    sqlStatement.z(11);
                } else {
                    sqlStatement.g(11, json3);
                }
                sqlStatement.p(12, speakingPracticeAttemptEntity.getCreatedAtEpochMs());
                sqlStatement.p(13, speakingPracticeAttemptEntity.getSynced() ? 1L : 0L);
                if (speakingPracticeAttemptEntity.getSessionId() == null) {
                    sqlStatement.z(14);
                } else {
                    // sessionId and remoteAttemptId are bound through intValue when present, and
                    // through z otherwise.
                    sqlStatement.p(14, speakingPracticeAttemptEntity.getSessionId().intValue());
                }
                if (speakingPracticeAttemptEntity.getRemoteAttemptId() == null) {
                    sqlStatement.z(15);
                } else {
                    sqlStatement.p(15, speakingPracticeAttemptEntity.getRemoteAttemptId().intValue());
                }
                sqlStatement.p(16, speakingPracticeAttemptEntity.getErrorCount());
                if (speakingPracticeAttemptEntity.getLastErrorMessage() == null) {
                    sqlStatement.z(17);
                } else {
                    sqlStatement.g(17, speakingPracticeAttemptEntity.getLastErrorMessage());
                }
                break;
            case 2:
                SpeakingActiveSessionEntity speakingActiveSessionEntity = (SpeakingActiveSessionEntity) obj;
                // Columns 1 to 8 are always bound. Only the two configuration strings and the
                // three collections may be null.
                sqlStatement.p(1, speakingActiveSessionEntity.getSessionId());
                sqlStatement.p(2, speakingActiveSessionEntity.getCreatedAtEpochMs());
                sqlStatement.p(3, speakingActiveSessionEntity.getCurrentIndex());
                sqlStatement.p(4, speakingActiveSessionEntity.getAttemptsForCurrent());
                sqlStatement.p(5, speakingActiveSessionEntity.getCompletedCount());
                // playbackSpeed is bound with k, like score in case 1.
                sqlStatement.k(6, speakingActiveSessionEntity.getPlaybackSpeed());
                sqlStatement.p(7, speakingActiveSessionEntity.getServedFromReview() ? 1L : 0L);
                sqlStatement.p(8, speakingActiveSessionEntity.getConfigurationLength());
                if (speakingActiveSessionEntity.getConfigurationDifficulty() == null) {
                    sqlStatement.z(9);
                } else {
                    sqlStatement.g(9, speakingActiveSessionEntity.getConfigurationDifficulty());
                }
                if (speakingActiveSessionEntity.getConfigurationFocus() == null) {
                    sqlStatement.z(10);
                } else {
                    sqlStatement.g(10, speakingActiveSessionEntity.getConfigurationFocus());
                }
                SpeakingTypeConverters speakingTypeConverters3 = this.database.converters;
                List flaggedSentenceIds = speakingActiveSessionEntity.getFlaggedSentenceIds();
                String json4 = flaggedSentenceIds != null ? ((l_2) speakingTypeConverters3.jsonCodec).i(flaggedSentenceIds) : null;
                if (json4 == null) {
                    sqlStatement.z(11);
                } else {
                    sqlStatement.g(11, json4);
                }
                Map bestScorePerSentence = speakingActiveSessionEntity.getBestScorePerSentence();
                String json5 = bestScorePerSentence != null ? ((l_2) speakingTypeConverters3.jsonCodec).i(bestScorePerSentence) : null;
                if (json5 == null) {
                    sqlStatement.z(12);
                } else {
                    sqlStatement.g(12, json5);
                }
                Map attemptCountPerSentence = speakingActiveSessionEntity.getAttemptCountPerSentence();
                if (attemptCountPerSentence != null) {
                    strEncodeToString = ((l_2) speakingTypeConverters3.jsonCodec).i(attemptCountPerSentence);
                }
                if (strEncodeToString == null) {
                    sqlStatement.z(13);
                } else {
                    sqlStatement.g(13, strEncodeToString);
                }
                sqlStatement.p(14, speakingActiveSessionEntity.getExcellentCount());
                sqlStatement.p(15, speakingActiveSessionEntity.getGoodCount());
                sqlStatement.p(16, speakingActiveSessionEntity.getPassCount());
                sqlStatement.p(17, speakingActiveSessionEntity.getFailCount());
                sqlStatement.p(18, speakingActiveSessionEntity.getFirstTryPasses());
                break;
            default:
                SpeakingActiveSessionSentenceEntity speakingActiveSessionSentenceEntity = (SpeakingActiveSessionSentenceEntity) obj;
                // The first three columns are always bound. The rest follow case 0 shifted by two:
                // text moves from 2 to 4 and metadata from 9 to 11.
                sqlStatement.p(1, speakingActiveSessionSentenceEntity.getSessionId());
                sqlStatement.p(2, speakingActiveSessionSentenceEntity.getPosition());
                sqlStatement.p(3, speakingActiveSessionSentenceEntity.getSentenceId());
                if (speakingActiveSessionSentenceEntity.getText() == null) {
                    sqlStatement.z(4);
                } else {
                    sqlStatement.g(4, speakingActiveSessionSentenceEntity.getText());
                }
                if (speakingActiveSessionSentenceEntity.getAudioPath() == null) {
                    sqlStatement.z(5);
                } else {
                    sqlStatement.g(5, speakingActiveSessionSentenceEntity.getAudioPath());
                }
                if (speakingActiveSessionSentenceEntity.getAudioUrl() == null) {
                    sqlStatement.z(6);
                } else {
                    sqlStatement.g(6, speakingActiveSessionSentenceEntity.getAudioUrl());
                }
                if (speakingActiveSessionSentenceEntity.getDifficulty() == null) {
                    sqlStatement.z(7);
                } else {
                    sqlStatement.g(7, speakingActiveSessionSentenceEntity.getDifficulty());
                }
                if (speakingActiveSessionSentenceEntity.getSource() == null) {
                    sqlStatement.z(8);
                } else {
                    sqlStatement.g(8, speakingActiveSessionSentenceEntity.getSource());
                }
                SpeakingTypeConverters speakingTypeConverters4 = this.database.converters;
                List wordIds2 = speakingActiveSessionSentenceEntity.getWordIds();
                String json6 = wordIds2 != null ? ((l_2) speakingTypeConverters4.jsonCodec).i(wordIds2) : null;
                if (json6 == null) {
                    sqlStatement.z(9);
                } else {
                    sqlStatement.g(9, json6);
                }
                List tokens2 = speakingActiveSessionSentenceEntity.getTokens();
                String json7 = tokens2 != null ? ((l_2) speakingTypeConverters4.jsonCodec).i(tokens2) : null;
                if (json7 == null) {
                    sqlStatement.z(10);
                } else {
                    sqlStatement.g(10, json7);
                }
                Map metadata3 = speakingActiveSessionSentenceEntity.getMetadata();
                if (metadata3 != null) {
                    strEncodeToString = ((l_2) speakingTypeConverters4.jsonCodec).i(metadata3);
                }
                if (strEncodeToString == null) {
                    sqlStatement.z(11);
                } else {
                    sqlStatement.g(11, strEncodeToString);
                }
                break;
        }
    }
}
