/*
 * Executes one of the DAO's shared statements in its own Room transaction and returns
 * Unit.INSTANCE. The statement comes from a SharedSQLiteStatement holder and the transaction from
 * the DAO's transactionDatabase. Both branches keep the same order: acquire, begin, execute, mark
 * success, end, release.
 */
package speaking.practice;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Kind 0 runs deleteSyncedAttemptsStatement and any other kind runs clearActiveSessionStatement.
 * Nothing is bound before executeUpdateDelete.
 */
public final class DeleteAllTask implements Callable {

    /**
     * Fixed at construction, so one task runs the same statement every time call is invoked.
     */
    public final int kind;
    /**
     * Shared DAO that owns both statements and transactionDatabase; the task keeps no state of its
     * own between calls.
     */
    public final SpeakingPracticeDaoImpl dao;

    public DeleteAllTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, int i) {
        this.kind = i;
        this.dao = speakingPracticeDaoImpl;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                SharedSQLiteStatement providerHolder = speakingPracticeDaoImpl.deleteSyncedAttemptsStatement;
                RoomDatabase transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
                // acquire sits before the outer try, so if it throws there is no statement and
                // release is not reached.
                SupportSQLiteStatement sqlStatementAcquire = providerHolder.acquire();
                try {
                    // beginTransaction is inside the outer try, so release still runs if it throws.
                    transactionDatabase.beginTransaction();
                    try {
                        sqlStatementAcquire.executeUpdateDelete();
                        // Reached only when executeUpdateDelete returns normally. Without this
                        // mark, endTransaction in the finally rolls the change back instead of
                        // committing it.
                        transactionDatabase.setTransactionSuccessful();
                        Unit unit = Unit.INSTANCE;
                        // The return value is fixed before both finally blocks run, so
                        // endTransaction and release complete before the caller receives
                        // Unit.INSTANCE.
                        return unit;
                    } finally {
                        // endTransaction runs whether executeUpdateDelete and setTransactionSuccessful
                        // finished or not, before release returns the statement.
                        transactionDatabase.endTransaction();
                    }
                } finally {
                    // Every statement from acquire() is handed back to release, on success and on
                    // failure.
                    providerHolder.release(sqlStatementAcquire);
                }
            // Same acquire, begin, execute, mark, end, release order as kind 0, on
            // clearActiveSessionStatement; a change to one branch's ordering needs the same change
            // in the other.
            default:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl2 = this.dao;
                SharedSQLiteStatement providerHolder2 = speakingPracticeDaoImpl2.clearActiveSessionStatement;
                RoomDatabase transactionDatabase2 = speakingPracticeDaoImpl2.transactionDatabase;
                SupportSQLiteStatement sqlStatementAcquire2 = providerHolder2.acquire();
                try {
                    transactionDatabase2.beginTransaction();
                    try {
                        sqlStatementAcquire2.executeUpdateDelete();
                        transactionDatabase2.setTransactionSuccessful();
                        Unit unit2 = Unit.INSTANCE;
                        return unit2;
                    } finally {
                        transactionDatabase2.endTransaction();
                    }
                } finally {
                    providerHolder2.release(sqlStatementAcquire2);
                }
        }
    }
}
