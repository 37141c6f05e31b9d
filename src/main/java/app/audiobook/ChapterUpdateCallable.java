package app.audiobook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Has no kind switch: the value stored in kind binds as argument 1, startTime as 2 and endTime as
 * 3 of selectAllStatement.
 */
public final class ChapterUpdateCallable implements Callable {
    
    public final AudiobookCollectionDaoImpl dao;
    
    public final int kind;
    public final long startTime;
    public final long endTime;

    /**
     * chapterId is stored in kind and duration in endTime, and both are bound unchanged.
     */
    public ChapterUpdateCallable(int chapterId, long startTime, long duration, AudiobookCollectionDaoImpl dao) {
        this.dao = dao;
        this.kind= chapterId;
        this.startTime = startTime;
        this.endTime = duration;
    }


    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement selectAllStatement = this.dao.updateSortOrderStatement;
        RoomDatabase database = this.dao.database;
        SupportSQLiteStatement acquire = selectAllStatement.acquire();
        // The int widens to long without loss.
        acquire.bindLong(1, (long)this.kind);
        acquire.bindLong(2, this.startTime);
        acquire.bindLong(3, this.endTime);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            selectAllStatement.release(acquire);
        }
    }
}
