/*
 * Stores and reads speaking-practice sentences, attempts and an active session with its sentences,
 * all through one SpeakingPracticeDatabase_Impl. The constructor builds each adapter and statement
 * helper once. After that, every DAO method only packages its arguments into a task or a bound
 * RoomSQLiteQuery, hands it to CoroutinesRoom with the caller's continuation, and returns what
 * CoroutinesRoom returns. The boolean passed to execute is Room's inTransaction flag: true on
 * every write and false on every read. observePendingAttempts alone returns a Flow instead of
 * taking a continuation.
 */
package speaking.practice;

import android.os.CancellationSignal;

import app.audiobook.DeleteSqlQuery;
import app.audiobook.RowUpdateCallable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDao;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase_Impl;

import converters.SpeakingTypeConverters;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for speaking practice. Writes run through CoroutinesRoom.execute and reads through
 * its cancellable overload on
 * the same database, each call building a fresh task or query.
 */
public final class SpeakingPracticeDaoImpl implements SpeakingPracticeDao {
   /**
    * Assigned first in the constructor, so it is already set when the adapters below are built
    * with this DAO.
    */
   public final SpeakingTypeConverters converters;
   public final SpeakingPracticeDatabase_Impl __db;
   /**
    * The same database under the names the tasks, adapters and RowUpdateCallable read.
    */
   public final RoomDatabase database;
   /**
    * insertActiveSession begins, marks and ends its own transaction on this reference.
    */
   public final RoomDatabase transactionDatabase;
   public final SpeakingEntityInsertAdapter sentenceInsertAdapter;
   public final SpeakingEntityInsertAdapter attemptInsertAdapter;
   public final SpeakingEntityInsertAdapter sessionInsertAdapter;
   public final SpeakingEntityInsertAdapter sessionSentenceInsertAdapter;
   public final SpeakingPracticeAttemptUpdateAdapter attemptUpsertAdapter;
   public final DeleteSqlQuery deleteSyncedAttemptsStatement;
   public final DeleteSqlQuery clearSessionSentencesStatement;
   public final DeleteSqlQuery attemptSyncUpdateStatement;
   public final DeleteSqlQuery clearActiveSessionStatement;
   public final DeleteSqlQuery deleteOldSentencesStatement;

   /**
    * Each helper is created once here and reused by all later calls on this DAO.
    */
   public SpeakingPracticeDaoImpl(SpeakingPracticeDatabase_Impl database) {
      this.converters = new SpeakingTypeConverters();
      this.__db = database;
      this.database = database;
      this.transactionDatabase = database;
      // Adapter kinds: 0 sentences, 1 attempts, 2 the active session, 3 its sentences.
      this.sentenceInsertAdapter = new SpeakingEntityInsertAdapter(this, database, 0);
      this.attemptInsertAdapter = new SpeakingEntityInsertAdapter(this, database, 1);
      this.sessionInsertAdapter = new SpeakingEntityInsertAdapter(this, database, 2);
      this.sessionSentenceInsertAdapter = new SpeakingEntityInsertAdapter(this, database, 3);
      this.attemptUpsertAdapter = new SpeakingPracticeAttemptUpdateAdapter(this, database);
      // DeleteSqlQuery variants: 7 synced attempts (DeleteAllTask kind 0), 4 session sentences by
      // id, 6 the attempt sync update, 8 (default) the session (DeleteAllTask kind 1), 5 sentences
      // older than a cutoff.
      this.deleteSyncedAttemptsStatement = new DeleteSqlQuery(database, 7);
      this.clearSessionSentencesStatement = new DeleteSqlQuery(database, 4);
      this.attemptSyncUpdateStatement = new DeleteSqlQuery(database, 6);
      this.clearActiveSessionStatement = new DeleteSqlQuery(database, 8);
      this.deleteOldSentencesStatement = new DeleteSqlQuery(database, 5);
   }

   @Override
   public Object insertActiveSession(final SpeakingActiveSessionEntity entity, kotlin.coroutines.Continuation continuation) {
      // Unlike the other writes, this task is built inline. setTransactionSuccessful runs only
      // after insert returns, so if insert throws, endTransaction in the finally block rolls the
      // insert back and the exception reaches the caller.
      Callable insertSession = () -> {
         this.transactionDatabase.beginTransaction();
         try {
            this.sessionInsertAdapter.insert(entity);
            this.transactionDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            this.transactionDatabase.endTransaction();
         }
      };
      return CoroutinesRoom.execute(this.__db, true, insertSession, continuation);
   }

   @Override
   public Object clearActiveSession(kotlin.coroutines.Continuation continuation) {
      // DeleteAllTask kind 1 here and kind 0 in deleteSyncedAttempts select different deletes, so
      // each method must keep its own kind.
      return CoroutinesRoom.execute(this.__db, true, new DeleteAllTask(this, 1), continuation);
   }

   @Override
   public Object insertActiveSessionSentences(final List sentences, kotlin.coroutines.Continuation continuation) {
      // ListInsertTask kind 1 here and kind 0 in insertSentences choose between the two list
      // inserts.
      return CoroutinesRoom.execute(this.__db, true, new ListInsertTask(this, sentences, 1), continuation);
   }

   @Override
   public Object clearActiveSessionSentences(final int sessionId, kotlin.coroutines.Continuation continuation) {
      return CoroutinesRoom.execute(this.__db, true, new SessionDeleteTask(this, sessionId), continuation);
   }

   @Override
   public Object insertAttempt(final SpeakingPracticeAttemptEntity entity, kotlin.coroutines.Continuation continuation) {
      // insertAttempt and updateAttempt differ only in the SingleEntityTask kind: 0 for the insert
      // and 1 for the update.
      return CoroutinesRoom.execute(this.__db, true, new SingleEntityTask(this, entity, 0), continuation);
   }

   @Override
   public Object updateAttempt(final SpeakingPracticeAttemptEntity entity, kotlin.coroutines.Continuation continuation) {
      return CoroutinesRoom.execute(this.__db, true, new SingleEntityTask(this, entity, 1), continuation);
   }

   /**
    * remoteAttemptId and nextReviewAtEpochMs are boxed, so null can be passed for them; every
    * other sync field is a primitive and always has a value.
    */
   @Override
   public Object updateAttemptSyncState(final long localId, final boolean synced, final Integer remoteAttemptId, final int errorCount, final String lastErrorMessage, final boolean queuedForReview, final Long nextReviewAtEpochMs, final kotlin.coroutines.Continuation continuation) {
      // localId is passed last here but comes first in the method signature, so keep this
      // argument order when editing.
      return CoroutinesRoom.execute(this.__db, true, new SessionUpdateTask(this, synced, remoteAttemptId, errorCount, lastErrorMessage, queuedForReview, nextReviewAtEpochMs, localId), continuation);
   }

   @Override
   public Object deleteSyncedAttempts(kotlin.coroutines.Continuation continuation) {
      return CoroutinesRoom.execute(this.__db, true, new DeleteAllTask(this, 0), continuation);
   }

   @Override
   public Object insertSentences(final List sentences, kotlin.coroutines.Continuation continuation) {
      return CoroutinesRoom.execute(this.__db, true, new ListInsertTask(this, sentences, 0), continuation);
   }

   @Override
   public Object deleteSentencesOlderThan(final long cutoffEpochMs, kotlin.coroutines.Continuation continuation) {
      // The cutoff goes to RowUpdateCallable with kind 2; this is the one write here whose task
      // comes from app.audiobook.
      return CoroutinesRoom.execute(this.__db, true, new RowUpdateCallable(this, 2, cutoffEpochMs), continuation);
   }

   @Override
   public Object getRecentSentences(final int limit, kotlin.coroutines.Continuation continuation) {
      // The second argument to RoomSQLiteQuery.acquire is the placeholder count: 1 here for the one "?", and 0 for
      // queries without one.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM speaking_practice_sentences ORDER BY cachedAtEpochMs DESC LIMIT ?", 1);
      // Placeholders are 1-based, and the int limit widens to a long. Because rows are sorted
      // newest cachedAtEpochMs first, a limit of 3 yields the three most recently cached
      // sentences, and a negative limit removes SQLite's cap.
      query.bindLong(1, limit);
      // A fresh signal per call lets CoroutinesRoom cancel the running query when the calling
      // coroutine is cancelled.
      CancellationSignal signal = new CancellationSignal();
      // Each read passes its own SpeakingPracticeQueryCallable kind (0 here, then 3, 4, 2 and 1
      // below), and that kind must stay paired with the SQL built beside it.
      return CoroutinesRoom.execute(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 0), continuation);
   }

   @Override
   public Object getActiveSession(kotlin.coroutines.Continuation continuation) {
      // LIMIT 1 caps the result at one row even if the table holds several; an empty table gives
      // no rows.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM speaking_active_session LIMIT 1", 0);
      CancellationSignal signal = new CancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 3), continuation);
   }

   @Override
   public Object getActiveSessionSentences(final int sessionId, kotlin.coroutines.Continuation continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM speaking_active_session_sentences WHERE sessionId = ? ORDER BY position ASC", 1);
      // Only rows for this sessionId come back, in ascending position, so the session's lowest
      // position is first.
      query.bindLong(1, sessionId);
      CancellationSignal signal = new CancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 4), continuation);
   }

   @Override
   public Object getPendingAttempts(kotlin.coroutines.Continuation continuation) {
      // synced = 0 keeps only unsynced attempts, ordered oldest createdAtEpochMs first.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM speaking_practice_attempts WHERE synced = 0 ORDER BY createdAtEpochMs ASC", 0);
      CancellationSignal signal = new CancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 2), continuation);
   }

   @Override
   public kotlinx.coroutines.flow.Flow observePendingAttempts() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM speaking_practice_attempts WHERE synced = 0 ORDER BY createdAtEpochMs ASC", 0);
      // Same SQL as getPendingAttempts, but with kind 1 and no signal. createFlow reruns the query
      // each time speaking_practice_attempts is invalidated, so a write to that table, such as
      // insertAttempt, makes the Flow emit again.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"speaking_practice_attempts"}, new SpeakingPracticeQueryCallable(this, query, 1));
   }
}
