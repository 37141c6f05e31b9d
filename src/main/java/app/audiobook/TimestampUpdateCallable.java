/*
 * Runs one of two shared update statements of AudiobookCollectionDaoImpl inside its own
 * transaction and returns Unit. Both branches bind startTime as argument 1 and endTime as argument
 * 2, then execute, mark success and end the transaction. The statement goes back to its holder in
 * an outer finally.
 */
package app.audiobook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one two-argument shared statement: kind 0 uses the touch-collection statement, any other
 * kind the remove-member statement.
 */
public final class TimestampUpdateCallable implements Callable {
    public final int kind;
    public final AudiobookCollectionDaoImpl dao;
    /**
     * Bound unchanged at argument 1 in both branches; nothing checks it against endTime.
     */
    public final long startTime;
    public final long endTime;

    public TimestampUpdateCallable(int kind, long startTime, long endTime, AudiobookCollectionDaoImpl dao) {
        this.kind = kind;
        this.dao = dao;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch(kind){
            case 0:{
                SharedSQLiteStatement touchCollectionStatement = dao.touchCollectionStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= touchCollectionStatement.acquire();
                acquire.bindLong(1, startTime);
                acquire.bindLong(2, endTime);
                try {
                    database.beginTransaction();
                    try {
                        // An exception skips setTransactionSuccessful, so endTransaction undoes
                        // the change and the statement is still released.
                        acquire.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    touchCollectionStatement.release(acquire);
                }
            }
            default:{
                SharedSQLiteStatement removeMemberStatement = dao.removeMemberStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= removeMemberStatement.acquire();
                acquire.bindLong(1, startTime);
                acquire.bindLong(2, endTime);
                try {
                    database.beginTransaction();
                    try {
                        // Returns Unit whether zero or many rows changed; the count from
                        // executeUpdateDelete is dropped.
                        acquire.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    removeMemberStatement.release(acquire);
                }
            }
        }
    }
}
