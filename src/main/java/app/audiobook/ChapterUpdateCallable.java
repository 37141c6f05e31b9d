/*
 * Runs the DAO's shared sort-order update once, inside its own transaction, and returns Unit. The
 * statement is acquired and bound before the transaction starts. It is released only after the
 * transaction has ended, whether the update succeeds or throws.
 */
package app.audiobook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Has no kind switch: sortOrder binds as argument 1, collectionId as 2 and audiobookId as 3 of
 * updateSortOrderStatement.
 */
public final class ChapterUpdateCallable implements Callable {
    
    public final AudiobookCollectionDaoImpl dao;
    
    public final int sortOrder;
    public final long collectionId;
    public final long audiobookId;

    /**
     * All three are bound unchanged.
     */
    public ChapterUpdateCallable(int sortOrder, long collectionId, long audiobookId, AudiobookCollectionDaoImpl dao) {
        this.dao = dao;
        this.sortOrder = sortOrder;
        this.collectionId = collectionId;
        this.audiobookId = audiobookId;
    }


    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement updateSortOrderStatement = this.dao.updateSortOrderStatement;
        RoomDatabase database = this.dao.database;
        SupportSQLiteStatement acquire = updateSortOrderStatement.acquire();
        // The int widens to long, so a sortOrder of 3 binds as 3L.
        acquire.bindLong(1, (long)this.sortOrder);
        acquire.bindLong(2, this.collectionId);
        acquire.bindLong(3, this.audiobookId);
        try {
            database.beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped and endTransaction undoes
                // the change. The exception then passes out through both finally blocks.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Returns the statement to its shared holder so the next acquire can reuse it.
            updateSortOrderStatement.release(acquire);
        }
    }
}
