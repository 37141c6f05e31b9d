package speaking.practice;

import android.os.CancellationSignal;

import app.audiobook.DeleteSqlQuery;
import app.audiobook.RowUpdateCallable;

import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDao;
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase_Impl;

import converters.SpeakingTypeConverters;

import n7.v_2;

import parcelcodec.AnchorState;

import java.util.List;

/**
 * Room-style DAO for speaking practice. Writes run through n7.d_2.c and reads through n7.d_2.d on
 * the same database, each call building a fresh task or query.
 */
public final class SpeakingPracticeDaoImpl implements SpeakingPracticeDao {
   public final SpeakingTypeConverters cache;
   public final SpeakingPracticeDatabase_Impl __db;
   public final SpeakingEntityInsertAdapter __insertAdapterOfSpeakingPracticeSessionEntity;
   public final SpeakingEntityInsertAdapter __insertAdapterOfSpeakingPracticeSentenceEntity;
   public final SpeakingEntityInsertAdapter __insertAdapterOfSpeakingPracticeAttemptEntity;
   public final SpeakingEntityInsertAdapter __upsertAdapterOfSpeakingPracticeAttemptEntity;
   public final SpeakingPracticeAttemptUpdateAdapter __upsertAdapterOfSpeakingPracticeSentenceEntity;
   public final DeleteSqlQuery __preparedStmtOfClearActiveSession;
   public final DeleteSqlQuery __preparedStmtOfClearActiveSessionSentences;
   public final DeleteSqlQuery __preparedStmtOfUpdateAttemptSyncState;
   public final DeleteSqlQuery __preparedStmtOfDeleteSyncedAttempts;
   public final DeleteSqlQuery __preparedStmtOfDeleteSentencesOlderThan;

   /**
    * Adapters and statements are built once and reused for every call. The trailing int selects
    * the variant inside each shared class, so changing a number changes what that instance does.
    */
   public SpeakingPracticeDaoImpl(SpeakingPracticeDatabase_Impl database) {
      this.cache = new SpeakingTypeConverters(12);
      this.__db = database;
      this.__insertAdapterOfSpeakingPracticeSessionEntity = new SpeakingEntityInsertAdapter(this, database, 0);
      this.__insertAdapterOfSpeakingPracticeSentenceEntity = new SpeakingEntityInsertAdapter(this, database, 1);
      this.__insertAdapterOfSpeakingPracticeAttemptEntity = new SpeakingEntityInsertAdapter(this, database, 2);
      this.__upsertAdapterOfSpeakingPracticeAttemptEntity = new SpeakingEntityInsertAdapter(this, database, 3);
      this.__upsertAdapterOfSpeakingPracticeSentenceEntity = new SpeakingPracticeAttemptUpdateAdapter(this, database);
      this.__preparedStmtOfClearActiveSession = new DeleteSqlQuery(database, 5);
      this.__preparedStmtOfClearActiveSessionSentences = new DeleteSqlQuery(database, 6);
      this.__preparedStmtOfUpdateAttemptSyncState = new DeleteSqlQuery(database, 7);
      this.__preparedStmtOfDeleteSyncedAttempts = new DeleteSqlQuery(database, 8);
      this.__preparedStmtOfDeleteSentencesOlderThan = new DeleteSqlQuery(database, 4);
   }

   @Override
   public Object insertActiveSession(final SpeakingActiveSessionEntity entity, ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new AnchorState(9, this, entity), continuation);
   }

   @Override
   public Object clearActiveSession(ke.d_2 continuation) {
      // Shares DeleteAllTask with deleteSyncedAttempts; only the selector (1 here, 0 there) tells
      // them apart.
      return n7.d_2.c(this.__db, new DeleteAllTask(this, 1), continuation);
   }

   @Override
   public Object insertActiveSessionSentences(final List sentences, ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new ListInsertTask(this, sentences, 1), continuation);
   }

   @Override
   public Object clearActiveSessionSentences(final int sessionId, ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new SessionDeleteTask(this, sessionId), continuation);
   }

   @Override
   public Object insertAttempt(final SpeakingPracticeAttemptEntity entity, ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new SingleEntityTask(this, entity, 0), continuation);
   }

   @Override
   public Object updateAttempt(final SpeakingPracticeAttemptEntity entity, ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new SingleEntityTask(this, entity, 1), continuation);
   }

   @Override
   public Object updateAttemptSyncState(final long attemptId, final boolean synced, final Integer statusCode, final int retryCount, final String errorMessage, final boolean retryable, final Long syncedAtEpochMs, final ke.d_2 continuation) {
      // attemptId is passed last here but comes first in the method signature, so keep this
      // argument order when editing.
      return n7.d_2.c(this.__db, new SessionUpdateTask(this, synced, statusCode, retryCount, errorMessage, retryable, syncedAtEpochMs, attemptId), continuation);
   }

   @Override
   public Object deleteSyncedAttempts(ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new DeleteAllTask(this, 0), continuation);
   }

   @Override
   public Object insertSentences(final List sentences, ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new ListInsertTask(this, sentences, 0), continuation);
   }

   @Override
   public Object deleteSentencesOlderThan(final long cutoffEpochMs, ke.d_2 continuation) {
      return n7.d_2.c(this.__db, new RowUpdateCallable(this, 2, cutoffEpochMs), continuation);
   }

   @Override
   public Object getRecentSentences(final int limit, ke.d_2 continuation) {
      // The first argument to v_2.e is the placeholder count: 1 here for the one "?", and 0 for
      // queries without one.
      v_2 query = v_2.e(1, "SELECT * FROM speaking_practice_sentences ORDER BY cachedAtEpochMs DESC LIMIT ?");
      // Binding indexes start at 1. Rows come newest first, and at most limit of them are
      // returned.
      query.p(1, limit);
      CancellationSignal signal = new CancellationSignal();
      return n7.d_2.d(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 0), continuation);
   }

   @Override
   public Object getActiveSession(ke.d_2 continuation) {
      // LIMIT 1 returns at most one row even if the table holds several.
      v_2 query = v_2.e(0, "SELECT * FROM speaking_active_session LIMIT 1");
      CancellationSignal signal = new CancellationSignal();
      return n7.d_2.d(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 3), continuation);
   }

   @Override
   public Object getActiveSessionSentences(final int sessionId, ke.d_2 continuation) {
      // Sentences come back in ascending position order for the given session.
      v_2 query = v_2.e(1, "SELECT * FROM speaking_active_session_sentences WHERE sessionId = ? ORDER BY position ASC");
      query.p(1, sessionId);
      CancellationSignal signal = new CancellationSignal();
      return n7.d_2.d(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 4), continuation);
   }

   @Override
   public Object getPendingAttempts(ke.d_2 continuation) {
      // Unsynced attempts come oldest first, so they are retried in creation order.
      v_2 query = v_2.e(0, "SELECT * FROM speaking_practice_attempts WHERE synced = 0 ORDER BY createdAtEpochMs ASC");
      CancellationSignal signal = new CancellationSignal();
      return n7.d_2.d(this.__db, false, signal, new SpeakingPracticeQueryCallable(this, query, 2), continuation);
   }

   @Override
   public ff.g_2 observePendingAttempts() {
      v_2 query = v_2.e(0, "SELECT * FROM speaking_practice_attempts WHERE synced = 0 ORDER BY createdAtEpochMs ASC");
      // Lists the table the stream depends on. A query reading other tables would need them named
      // here too.
      return n7.d_2.a(this.__db, false, new String[]{"speaking_practice_attempts"}, new SpeakingPracticeQueryCallable(this, query, 1));
   }
}
