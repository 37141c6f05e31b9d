/*
 * Implements the audiobook source DAO on Room. Each read prepares its query per call and runs it
 * through CoroutinesRoom without a transaction. Each write runs on Room's transaction path. The
 * insert adapter and the prepared statements are built once in the constructor and shared by all
 * calls. observeSources is the only method that returns a Flow; every other method suspends and
 * delivers its result through the given Continuation.
 */
package storage;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.audiobook.AudiobookInsertAdapter;
import app.audiobook.DeleteSqlQuery;
import app.audiobook.RowUpdateCallable;
import app.audiobook.SourceQueryCallable;
import app.audiobook.SourceScanUpdateCallable;

import audiobook.ScanStatus;

import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceDao;
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation for audiobook_sources. The query callables read [database] and the
 * scan-state statement [scanStateUpdateStatement]; deletes go through RowUpdateCallable kind 1.
 */
public final class AudiobookSourceDaoImpl implements AudiobookSourceDao {
    public final AudiobookDatabase_Impl database;

    public final AudiobookInsertAdapter insertAdapter;

    /** UPDATE of last_scan_state, last_scan_epoch and last_error by id (DeleteSqlQuery variant 3). */
    public final DeleteSqlQuery scanStateUpdateStatement;

    public final DeleteSqlQuery deleteByIdStatement;

    public final DeleteSqlQuery deleteByUriStatement;

    /**
     * All five helpers are bound to the same database. The integer passed to each one selects
     * which statement it prepares, such as 3 for the scan-state update.
     */
    public AudiobookSourceDaoImpl(AudiobookDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new AudiobookInsertAdapter(database, 11);
        this.scanStateUpdateStatement = new DeleteSqlQuery(database, 3);
        this.deleteByIdStatement = new DeleteSqlQuery(database, 1);
        this.deleteByUriStatement = new DeleteSqlQuery(database, 2);
    }

    @Override
    public final Flow observeSources() {
        // The 0 is the number of bound arguments. Ordering by added_at puts the oldest added
        // source first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_sources ORDER BY added_at", 0);
        // createFlow watches the audiobook_sources table, so every write to that table re-runs the
        // query and emits a new result. The false means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"audiobook_sources"}, new SourceQueryCallable(this, query, 3));
    }

    @Override
    public final Object getAll(Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_sources ORDER BY added_at", 0);
        // The CancellationSignal lets Room abort the running query when the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new SourceQueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object getById(long id, Continuation continuation) {
        // LIMIT 1 caps the read at one row even if several rows could match the id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM audiobook_sources WHERE id = ? LIMIT 1", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new SourceQueryCallable(this, query, 2), continuation);
    }

    @Override
    public final Object existsByUri(String treeUri, Continuation continuation) {
        // EXISTS returns a single 0 or 1 row, so the check loads no source entity.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM audiobook_sources WHERE uri = ?)", 1);
        query.bindString(1, treeUri);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new SourceQueryCallable(this, query, 1), continuation);
    }

    @Override
    public final Object upsert(AudiobookSourceEntity source, Continuation continuation) {
        // The insert and its commit share one transaction. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        Callable<Long> callable = () -> {
            database.beginTransaction();
            try {
                long id = insertAdapter.insertAndReturnId(source);
                database.setTransactionSuccessful();
                return id;
            } finally {
                database.endTransaction();
            }
        };
        // The true flag sends the callable down Room's transaction path for writes.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateScanState(long id, ScanStatus scanStatus, Long lastScanAtMs, String errorMessage, Continuation continuation) {
        // The callable receives the arguments in a different order from this method, with the id
        // last.
        return CoroutinesRoom.execute(database, true, new SourceScanUpdateCallable(this, scanStatus, lastScanAtMs, errorMessage, id), continuation);
    }

    @Override
    public final Object deleteById(long id, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new RowUpdateCallable(this, 1, id), continuation);
    }

    @Override
    public final Object deleteByUri(String treeUri, Continuation continuation) {
        Callable<Unit> callable = () -> {
            // The statement is bound before the transaction begins. The outer finally hands it
            // back to the shared deleteByUriStatement even when the delete or the transaction
            // throws.
            androidx.sqlite.db.SupportSQLiteStatement statement = deleteByUriStatement.acquire();
            statement.bindString(1, treeUri);
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                deleteByUriStatement.release(statement);
            }
        };
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }
}
