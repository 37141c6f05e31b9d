/*
 * Runs one prepared Room query and maps its cursor rows into speaking-practice entities, with the
 * mapping chosen by an int fixed at construction. Each branch opens the cursor through DBUtil,
 * looks up every column index by name once, then walks the rows building entities. The cursor is
 * closed in a finally block, so it closes even when a lookup or a decode throws. List and map
 * columns hold JSON text, decoded through the DAO's converters, either by their helper methods or
 * directly with their Gson codec and a TypeToken. The row-reading types return a list, and the
 * session type returns one entity or null.
 */
package speaking.practice;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionSentenceEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeSentenceEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;



import java.util.Collections;

public final class SpeakingPracticeQueryCallable implements Callable {
    /**
     * The prepared statement with its arguments already bound. The branches decide when it is
     * released.
     */
    public final RoomSQLiteQuery query;
    public final int queryType;
    /**
     * Supplies both the database that the cursor is opened on and the converters used to decode
     * JSON columns.
     */
    public final SpeakingPracticeDaoImpl dao;

    /**
     * queryType selects the branch in call(). 0 reads practice sentences, 1 and 2 read attempts,
     * and 3 reads one active session. Any other value, negative ones included, falls to the
     * active-session sentence mapping. Every branch except 1 calls query.release() in its finally.
     */
    public SpeakingPracticeQueryCallable(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, RoomSQLiteQuery roomSqlQuery, int queryType) {
        this.queryType = queryType;
        this.dao = speakingPracticeDaoImpl;
        this.query = roomSqlQuery;
    }

    @Override
    public final Object call() throws Exception {
        switch(this.queryType) {
            case 0: {
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                // The false argument leaves the cursor uncopied, and the null means no
                // cancellation signal, so the query runs to completion on the calling thread.
                Cursor cursor = DBUtil.query(speakingPracticeDaoImpl.database, query, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent
                    // from the result. A projection missing any of these ten columns therefore
                    // fails before a single row is read.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "audioPath");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "audioUrl");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "difficulty");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "wordIds");
                    int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "tokens");
                    int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                    int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAtEpochMs");
                    // The list is presized to the row count. An empty result returns an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while(cursor.moveToNext()) {
                        int id = cursor.getInt(columnIndex);
                        String text;
                        // Every nullable text column is tested with isNull before getString, so
                        // SQL NULL reaches the entity as Java null.
                        if(cursor.isNull(columnIndex2)) {
                            text = null;
                        } else {
                            text = cursor.getString(columnIndex2);
                        }
                        String audioPath;
                        if(cursor.isNull(columnIndex3)) {
                            audioPath = null;
                        } else {
                            audioPath = cursor.getString(columnIndex3);
                        }
                        String audioUrl;
                        if(cursor.isNull(columnIndex4)) {
                            audioUrl = null;
                        } else {
                            audioUrl = cursor.getString(columnIndex4);
                        }
                        String difficulty;
                        if(cursor.isNull(columnIndex5)) {
                            difficulty = null;
                        } else {
                            difficulty = cursor.getString(columnIndex5);
                        }
                        String source;
                        if(cursor.isNull(columnIndex6)) {
                            source = null;
                        } else {
                            source = cursor.getString(columnIndex6);
                        }
                        // wordIds goes through the converters' list helper, with null passed in
                        // when the column is NULL. What the helper returns for null is decided
                        // there.
                        List list = speakingPracticeDaoImpl.converters.toStringList(cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7));
                        String tokensJson;
                        if(cursor.isNull(columnIndex8)) {
                            tokensJson = null;
                        } else {
                            tokensJson = cursor.getString(columnIndex8);
                        }
                        List tokens;
                        // Both a NULL column and JSON that decodes to null end up as an empty
                        // list, so the entity's tokens are never null on either path.
                        if(tokensJson == null) {
                            tokens = Collections.emptyList();
                        } else {
                            // A new TypeToken is built for each row only to supply the Type
                            // handed to the codec.
                            Type type = new TypeToken<List<String>>() {}.getType();
                            // The codec result is cast unchecked to List. Its element types come
                            // from the TypeToken, so non-string JSON elements would still be
                            // accepted at this line.
                            List list3 = (List)speakingPracticeDaoImpl.converters.codec.fromJson(tokensJson, type);
                            if(list3 == null) {
                                list3 = Collections.emptyList();
                            }
                            tokens = list3;
                        }
                        String metadataJson;
                        if(cursor.isNull(columnIndex9)) {
                            metadataJson = null;
                        } else {
                            metadataJson = cursor.getString(columnIndex9);
                        }
                        // metadata is decoded by the converters' map helper. cachedAtEpochMs is
                        // read with getLong and no null check, so this column is treated as always
                        // present.
                        arrayList.add(new SpeakingPracticeSentenceEntity(id, text, audioPath, audioUrl, difficulty, source, list, tokens, speakingPracticeDaoImpl.converters.toStringMap(metadataJson), cursor.getLong(columnIndex10)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released. Both happen whether the
                    // loop finishes or throws.
                    cursor.close();
                    query.release();
                }
            }
            // Same columns and entity as branch 2, with one difference: this finally does not call
            // query.release(). For this type, finalize makes that call instead, so repeated call()
            // runs never call release() here.
            case 1: {
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                Cursor cursor2 = DBUtil.query(speakingPracticeDaoImpl.database, query, false, null);
                try {
                    // The seventeen lookups follow the same column order as the SET list in the
                    // update adapter. This keeps the read and write mappings easy to compare side
                    // by side.
                    int index = CursorUtil.getColumnIndexOrThrow(cursor2, "localId");
                    int index1 = CursorUtil.getColumnIndexOrThrow(cursor2, "sentenceId");
                    int index2 = CursorUtil.getColumnIndexOrThrow(cursor2, "score");
                    int index3 = CursorUtil.getColumnIndexOrThrow(cursor2, "tier");
                    int index4 = CursorUtil.getColumnIndexOrThrow(cursor2, "attemptNumber");
                    int index5 = CursorUtil.getColumnIndexOrThrow(cursor2, "transcript");
                    int index6 = CursorUtil.getColumnIndexOrThrow(cursor2, "durationMs");
                    int index7 = CursorUtil.getColumnIndexOrThrow(cursor2, "hintsUsed");
                    int index8 = CursorUtil.getColumnIndexOrThrow(cursor2, "queuedForReview");
                    int index9 = CursorUtil.getColumnIndexOrThrow(cursor2, "nextReviewAtEpochMs");
                    int index10 = CursorUtil.getColumnIndexOrThrow(cursor2, "metadata");
                    int index11 = CursorUtil.getColumnIndexOrThrow(cursor2, "createdAtEpochMs");
                    int index12 = CursorUtil.getColumnIndexOrThrow(cursor2, "synced");
                    int index13 = CursorUtil.getColumnIndexOrThrow(cursor2, "sessionId");
                    int index14 = CursorUtil.getColumnIndexOrThrow(cursor2, "remoteAttemptId");
                    int index15 = CursorUtil.getColumnIndexOrThrow(cursor2, "errorCount");
                    int index16 = CursorUtil.getColumnIndexOrThrow(cursor2, "lastErrorMessage");
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while(cursor2.moveToNext()) {
                        // localId is read as a long and sentenceId as an int, matching how the
                        // update adapter binds them.
                        long localId = cursor2.getLong(index);
                        int sentenceId = cursor2.getInt(index1);
                        Double score;
                        if(cursor2.isNull(index2)) {
                            score = null;
                        } else {
                            // getDouble autoboxes into the nullable Double, so a stored 0.0 stays
                            // distinct from a missing score.
                            score = cursor2.getDouble(index2);
                        }
                        String tier;
                        if(cursor2.isNull(index3)) {
                            tier = null;
                        } else {
                            tier = cursor2.getString(index3);
                        }
                        int attemptNumber = cursor2.getInt(index4);
                        String transcript;
                        if(cursor2.isNull(index5)) {
                            transcript = null;
                        } else {
                            transcript = cursor2.getString(index5);
                        }
                        Integer durationMs;
                        if(cursor2.isNull(index6)) {
                            durationMs = null;
                        } else {
                            // durationMs is read with getInt into a boxed Integer. A stored value
                            // outside int range would be narrowed here.
                            durationMs = cursor2.getInt(index6);
                        }
                        int hintsUsed = cursor2.getInt(index7);
                        boolean queuedForReview;
                        // Any nonzero stored value counts as true. For example, 1 or 2 both give
                        // true, and only 0 gives false.
                        if(cursor2.getInt(index8) != 0) {
                            queuedForReview = true;
                        } else {
                            queuedForReview = false;
                        }
                        Long nextReviewAtEpochMs;
                        if(cursor2.isNull(index9)) {
                            nextReviewAtEpochMs = null;
                        } else {
                            nextReviewAtEpochMs = cursor2.getLong(index9);
                        }
                        String metadataJson;
                        if(cursor2.isNull(index10)) {
                            metadataJson = null;
                        } else {
                            metadataJson = cursor2.getString(index10);
                        }
                        // A NULL metadata column is passed to toStringMap as null. The converter
                        // decides whether the entity gets null or an empty map.
                        Map map = speakingPracticeDaoImpl.converters.toStringMap(metadataJson);
                        long createdAtEpochMs = cursor2.getLong(index11);
                        boolean synced;
                        if(cursor2.getInt(index12) != 0) {
                            synced = true;
                        } else {
                            synced = false;
                        }
                        Integer sessionId;
                        if(cursor2.isNull(index13)) {
                            sessionId = null;
                        } else {
                            sessionId = cursor2.getInt(index13);
                        }
                        Integer remoteAttemptId;
                        if(cursor2.isNull(index14)) {
                            remoteAttemptId = null;
                        } else {
                            remoteAttemptId = cursor2.getInt(index14);
                        }
                        int errorCount = cursor2.getInt(index15);
                        String lastErrorMessage;
                        if(cursor2.isNull(index16)) {
                            lastErrorMessage = null;
                        } else {
                            lastErrorMessage = cursor2.getString(index16);
                        }
                        // The constructor arguments follow the column order. A new column on the
                        // attempt entity needs matching edits here, in the twin branch below, and
                        // in the update adapter.
                        arrayList2.add(new SpeakingPracticeAttemptEntity(localId, sentenceId, score, tier, attemptNumber, transcript, durationMs, hintsUsed, queuedForReview, nextReviewAtEpochMs, map, createdAtEpochMs, synced, sessionId, remoteAttemptId, errorCount, lastErrorMessage));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                }
            }
            // Reads the same columns into the same entity as branch 1. Unlike branch 1, this branch
            // calls query.release() when done.
            case 2: {
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                Cursor cursor3 = DBUtil.query(speakingPracticeDaoImpl.database, query, false, null);
                try {
                    // This is a line-for-line copy of the attempt mapping above. The two must be
                    // edited together or the two read paths will return differently shaped
                    // entities.
                    int index = CursorUtil.getColumnIndexOrThrow(cursor3, "localId");
                    int index1 = CursorUtil.getColumnIndexOrThrow(cursor3, "sentenceId");
                    int index2 = CursorUtil.getColumnIndexOrThrow(cursor3, "score");
                    int index3 = CursorUtil.getColumnIndexOrThrow(cursor3, "tier");
                    int index4 = CursorUtil.getColumnIndexOrThrow(cursor3, "attemptNumber");
                    int index5 = CursorUtil.getColumnIndexOrThrow(cursor3, "transcript");
                    int index6 = CursorUtil.getColumnIndexOrThrow(cursor3, "durationMs");
                    int index7 = CursorUtil.getColumnIndexOrThrow(cursor3, "hintsUsed");
                    int index8 = CursorUtil.getColumnIndexOrThrow(cursor3, "queuedForReview");
                    int index9 = CursorUtil.getColumnIndexOrThrow(cursor3, "nextReviewAtEpochMs");
                    int index10 = CursorUtil.getColumnIndexOrThrow(cursor3, "metadata");
                    int index11 = CursorUtil.getColumnIndexOrThrow(cursor3, "createdAtEpochMs");
                    int index12 = CursorUtil.getColumnIndexOrThrow(cursor3, "synced");
                    int index13 = CursorUtil.getColumnIndexOrThrow(cursor3, "sessionId");
                    int index14 = CursorUtil.getColumnIndexOrThrow(cursor3, "remoteAttemptId");
                    int index15 = CursorUtil.getColumnIndexOrThrow(cursor3, "errorCount");
                    int index16 = CursorUtil.getColumnIndexOrThrow(cursor3, "lastErrorMessage");
                    ArrayList arrayList3 = new ArrayList(cursor3.getCount());
                    while(cursor3.moveToNext()) {
                        long localId = cursor3.getLong(index);
                        int sentenceId = cursor3.getInt(index1);
                        Double score;
                        if(cursor3.isNull(index2)) {
                            score = null;
                        } else {
                            score = cursor3.getDouble(index2);
                        }
                        String tier;
                        if(cursor3.isNull(index3)) {
                            tier = null;
                        } else {
                            tier = cursor3.getString(index3);
                        }
                        int attemptNumber = cursor3.getInt(index4);
                        String transcript;
                        if(cursor3.isNull(index5)) {
                            transcript = null;
                        } else {
                            transcript = cursor3.getString(index5);
                        }
                        Integer durationMs;
                        if(cursor3.isNull(index6)) {
                            durationMs = null;
                        } else {
                            durationMs = cursor3.getInt(index6);
                        }
                        int hintsUsed = cursor3.getInt(index7);
                        boolean queuedForReview;
                        if(cursor3.getInt(index8) != 0) {
                            queuedForReview = true;
                        } else {
                            queuedForReview = false;
                        }
                        Long nextReviewAtEpochMs;
                        if(cursor3.isNull(index9)) {
                            nextReviewAtEpochMs = null;
                        } else {
                            nextReviewAtEpochMs = cursor3.getLong(index9);
                        }
                        String metadataJson;
                        if(cursor3.isNull(index10)) {
                            metadataJson = null;
                        } else {
                            metadataJson = cursor3.getString(index10);
                        }
                        // The same metadata decoding as the branch above, done through the shared
                        // converters.
                        Map map2 = speakingPracticeDaoImpl.converters.toStringMap(metadataJson);
                        long createdAtEpochMs = cursor3.getLong(index11);
                        boolean synced;
                        if(cursor3.getInt(index12) != 0) {
                            synced = true;
                        } else {
                            synced = false;
                        }
                        Integer sessionId;
                        if(cursor3.isNull(index13)) {
                            sessionId = null;
                        } else {
                            sessionId = cursor3.getInt(index13);
                        }
                        Integer remoteAttemptId;
                        if(cursor3.isNull(index14)) {
                            remoteAttemptId = null;
                        } else {
                            remoteAttemptId = cursor3.getInt(index14);
                        }
                        int errorCount = cursor3.getInt(index15);
                        String lastErrorMessage;
                        if(cursor3.isNull(index16)) {
                            lastErrorMessage = null;
                        } else {
                            lastErrorMessage = cursor3.getString(index16);
                        }
                        // The argument order here is identical to the branch above.
                        arrayList3.add(new SpeakingPracticeAttemptEntity(localId, sentenceId, score, tier, attemptNumber, transcript, durationMs, hintsUsed, queuedForReview, nextReviewAtEpochMs, map2, createdAtEpochMs, synced, sessionId, remoteAttemptId, errorCount, lastErrorMessage));
                    }
                    return arrayList3;
                } finally {
                    cursor3.close();
                    query.release();
                }
            }
            case 3: {
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                // Reads at most one active-session row.
                Cursor cursor5 = DBUtil.query(speakingPracticeDaoImpl.database, query, false, null);
                try {
                    int index = CursorUtil.getColumnIndexOrThrow(cursor5, "sessionId");
                    int index1 = CursorUtil.getColumnIndexOrThrow(cursor5, "createdAtEpochMs");
                    int index2 = CursorUtil.getColumnIndexOrThrow(cursor5, "currentIndex");
                    // Column lookups still run before the row check. An empty result with the
                    // right columns reaches the null return, but a wrong projection throws even
                    // when there are no rows.
                    int attemptsIndex = CursorUtil.getColumnIndexOrThrow(cursor5, "attemptsForCurrent");
                    int index3 = CursorUtil.getColumnIndexOrThrow(cursor5, "completedCount");
                    int index4 = CursorUtil.getColumnIndexOrThrow(cursor5, "playbackSpeed");
                    int index5 = CursorUtil.getColumnIndexOrThrow(cursor5, "servedFromReview");
                    int index6 = CursorUtil.getColumnIndexOrThrow(cursor5, "configurationLength");
                    int index7 = CursorUtil.getColumnIndexOrThrow(cursor5, "configurationDifficulty");
                    int index8 = CursorUtil.getColumnIndexOrThrow(cursor5, "configurationFocus");
                    int index9 = CursorUtil.getColumnIndexOrThrow(cursor5, "flaggedSentenceIds");
                    int index10 = CursorUtil.getColumnIndexOrThrow(cursor5, "bestScorePerSentence");
                    int index11 = CursorUtil.getColumnIndexOrThrow(cursor5, "attemptCountPerSentence");
                    int index12 = CursorUtil.getColumnIndexOrThrow(cursor5, "excellentCount");
                    int index13 = CursorUtil.getColumnIndexOrThrow(cursor5, "goodCount");
                    int index14 = CursorUtil.getColumnIndexOrThrow(cursor5, "passCount");
                    int index15 = CursorUtil.getColumnIndexOrThrow(cursor5, "failCount");
                    int index16 = CursorUtil.getColumnIndexOrThrow(cursor5, "firstTryPasses");
                    // Only the first row is mapped. Any further rows are ignored, and a result
                    // with no rows skips straight to the null return.
                    if(cursor5.moveToFirst()) {
                        int sessionId = cursor5.getInt(index);
                        long createdAtEpochMs = cursor5.getLong(index1);
                        int currentIndex = cursor5.getInt(index2);
                        int attemptsForCurrent = cursor5.getInt(attemptsIndex);
                        int completedCount = cursor5.getInt(index3);
                        // playbackSpeed is read as a float, so a stored REAL loses precision
                        // beyond float range.
                        float playbackSpeed = cursor5.getFloat(index4);
                        boolean servedFromReview;
                        if(cursor5.getInt(index5) != 0) {
                            servedFromReview = true;
                        } else {
                            servedFromReview = false;
                        }
                        int configurationLength = cursor5.getInt(index6);
                        String configurationDifficulty;
                        if(cursor5.isNull(index7)) {
                            configurationDifficulty = null;
                        } else {
                            configurationDifficulty = cursor5.getString(index7);
                        }
                        String configurationFocus;
                        if(cursor5.isNull(index8)) {
                            configurationFocus = null;
                        } else {
                            configurationFocus = cursor5.getString(index8);
                        }
                        // Flagged sentence ids are kept as a list of strings through the same list
                        // helper used for wordIds.
                        List flaggedSentenceIds = speakingPracticeDaoImpl.converters.toStringList(cursor5.isNull(index9) ? null : cursor5.getString(index9));
                        // The codec is taken once here and reused for both map columns below.
                        Gson codec = speakingPracticeDaoImpl.converters.codec;
                        String bestScoreJson;
                        if(cursor5.isNull(index10)) {
                            bestScoreJson = null;
                        } else {
                            bestScoreJson = cursor5.getString(index10);
                        }
                        // A single immutable empty map serves as the fallback for both maps.
                        // Callers cannot add to it.
                        Map emptyMap = Collections.emptyMap();
                        Map bestScorePerSentence;
                        if(bestScoreJson == null) {
                            bestScorePerSentence = emptyMap;
                        } else {
                            // With a TypeToken of Map<Integer, Double>, Gson converts the JSON
                            // object's string keys to Integer keys. For example, {"12":0.85}
                            // becomes 12 mapped to 0.85.
                            Type type2 = new TypeToken<Map<Integer, Double>>() {}.getType();
                            Map map5 = (Map)codec.fromJson(bestScoreJson, type2);
                            if(map5 == null) {
                                // JSON that decodes to null is replaced by the empty map, so the
                                // entity never receives a null for this field.
                                map5 = emptyMap;
                            }
                            bestScorePerSentence = map5;
                        }
                        // The null check is written the other way round from the other columns but
                        // has the same effect: a NULL column leaves the JSON string null.
                        String attemptCountJson = null;
                        if(!cursor5.isNull(index11)) {
                            attemptCountJson = cursor5.getString(index11);
                        }
                        Map attemptCountPerSentence;
                        if(attemptCountJson != null) {
                            // Keys and values both decode as Integer. For example, {"12":3}
                            // becomes 12 mapped to 3.
                            Type type3 = new TypeToken<Map<Integer, Integer>>() {}.getType();
                            Map map7 = (Map)codec.fromJson(attemptCountJson, type3);
                            if(map7 == null) {
                                map7 = emptyMap;
                            }
                            attemptCountPerSentence = map7;
                        } else {
                            attemptCountPerSentence = emptyMap;
                        }
                        // The five tally columns are read straight into the constructor with
                        // getInt and no null check.
                        return new SpeakingActiveSessionEntity(sessionId, createdAtEpochMs, currentIndex, attemptsForCurrent, completedCount, playbackSpeed, servedFromReview, configurationLength, configurationDifficulty, configurationFocus, flaggedSentenceIds, bestScorePerSentence, attemptCountPerSentence, cursor5.getInt(index12), cursor5.getInt(index13), cursor5.getInt(index14), cursor5.getInt(index15), cursor5.getInt(index16));
                    }
                    // Null signals that no active session row exists. Callers must handle a null
                    // result for this type.
                    Object object = null;
                    return object;
                } finally {
                    cursor5.close();
                    query.release();
                }
            }
            default: {
                // Maps the sentences attached to active sessions. Each row carries its sessionId
                // and position along with a copy of the sentence fields.
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                Cursor cursor4 = DBUtil.query(speakingPracticeDaoImpl.database, query, false, null);
                try {
                    int index = CursorUtil.getColumnIndexOrThrow(cursor4, "sessionId");
                    int index1 = CursorUtil.getColumnIndexOrThrow(cursor4, "position");
                    int index2 = CursorUtil.getColumnIndexOrThrow(cursor4, "sentenceId");
                    int index3 = CursorUtil.getColumnIndexOrThrow(cursor4, "text");
                    int index4 = CursorUtil.getColumnIndexOrThrow(cursor4, "audioPath");
                    int index5 = CursorUtil.getColumnIndexOrThrow(cursor4, "audioUrl");
                    int index6 = CursorUtil.getColumnIndexOrThrow(cursor4, "difficulty");
                    int index7 = CursorUtil.getColumnIndexOrThrow(cursor4, "source");
                    int index8 = CursorUtil.getColumnIndexOrThrow(cursor4, "wordIds");
                    int index9 = CursorUtil.getColumnIndexOrThrow(cursor4, "tokens");
                    int index10 = CursorUtil.getColumnIndexOrThrow(cursor4, "metadata");
                    // The list is presized from the row count. The rows keep the order the query
                    // returns them in, since nothing here sorts by position.
                    List sentences = new ArrayList(cursor4.getCount());
                    while(cursor4.moveToNext()) {
                        int sessionId = cursor4.getInt(index);
                        int position = cursor4.getInt(index1);
                        // sessionId, position and sentenceId are read with getInt and no null
                        // check, so these columns are treated as always present.
                        int sentenceId = cursor4.getInt(index2);
                        String text;
                        if(cursor4.isNull(index3)) {
                            text = null;
                        } else {
                            text = cursor4.getString(index3);
                        }
                        String audioPath;
                        if(cursor4.isNull(index4)) {
                            audioPath = null;
                        } else {
                            audioPath = cursor4.getString(index4);
                        }
                        String audioUrl;
                        if(cursor4.isNull(index5)) {
                            audioUrl = null;
                        } else {
                            audioUrl = cursor4.getString(index5);
                        }
                        String difficulty;
                        if(cursor4.isNull(index6)) {
                            difficulty = null;
                        } else {
                            difficulty = cursor4.getString(index6);
                        }
                        String source;
                        if(cursor4.isNull(index7)) {
                            source = null;
                        } else {
                            source = cursor4.getString(index7);
                        }
                        // wordIds is decoded the same way as in the sentence branch, so both
                        // sentence shapes carry matching word lists.
                        List list10 = speakingPracticeDaoImpl.converters.toStringList(cursor4.isNull(index8) ? null : cursor4.getString(index8));
                        String tokensJson;
                        if(cursor4.isNull(index9)) {
                            tokensJson = null;
                        } else {
                            tokensJson = cursor4.getString(index9);
                        }
                        List tokens;
                        // Tokens follow the same rule as the sentence branch: a NULL column or
                        // JSON that decodes to null both become an empty list.
                        if(tokensJson == null) {
                            tokens = Collections.emptyList();
                        } else {
                            Type type4 = new TypeToken<List<String>>() {}.getType();
                            List list9 = (List)speakingPracticeDaoImpl.converters.codec.fromJson(tokensJson, type4);
                            if(list9 == null) {
                                list9 = Collections.emptyList();
                            }
                            tokens = list9;
                        }
                        // The metadata NULL check is inlined here. It passes null to the same map
                        // helper used by the other branches.
                        Map map6 = speakingPracticeDaoImpl.converters.toStringMap(cursor4.isNull(index10) ? null : cursor4.getString(index10));
                        // Unlike the sentence branch, this entity has no cached timestamp. It
                        // takes sessionId and position first instead.
                        sentences.add(new SpeakingActiveSessionSentenceEntity(sessionId, position, sentenceId, text, audioPath, audioUrl, difficulty, source, list10, tokens, map6));
                    }
                    return sentences;
                } finally {
                    cursor4.close();
                    query.release();
                }
            }
        }
    }

    // Query 1 is not released after each call, so it is released once this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // For type 1, super.finalize() is not reached. Every other type makes its release() call
        // inside call() and only defers to super.finalize() here.
        switch(this.queryType) {
            case 1:
                this.query.release();
                break;
            default:
                super.finalize();
        }
    }
}
