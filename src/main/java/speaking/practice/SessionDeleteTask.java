/*
 * Deletes through the DAO's shared clearSessionSentencesStatement and returns Unit.INSTANCE only
 * after the transaction has ended and the statement has been released.
 */
package speaking.practice;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs clearSessionSentencesStatement for one sessionId inside a single
 * beginTransaction/setTransactionSuccessful/endTransaction bracket.
 */
public final class SessionDeleteTask implements Callable {

    /**
     * Shared DAO that supplies both the statement and transactionDatabase; the task adds no state
     * besides sessionId.
     */
    public final SpeakingPracticeDaoImpl dao;
    public final int sessionId;

    public SessionDeleteTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, int i) {
        this.dao = speakingPracticeDaoImpl;
        // Kept as an int and widened to long when bound, so every int value binds unchanged.
        this.sessionId = i;
    }

    @Override
    public final Object call() {
        SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
        SharedSQLiteStatement providerHolder = speakingPracticeDaoImpl.clearSessionSentencesStatement;
        RoomDatabase transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
        SupportSQLiteStatement sqlStatementAcquire = providerHolder.acquire();
        // Bound before beginTransaction, at the statement's only index used here.
        sqlStatementAcquire.bindLong(1, this.sessionId);
        try {
            transactionDatabase.beginTransaction();
            try {
                sqlStatementAcquire.executeUpdateDelete();
                // Skipped when executeUpdateDelete throws, so endTransaction then rolls the delete
                // back and the exception passes out after release.
                transactionDatabase.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                transactionDatabase.endTransaction();
            }
        } finally {
            // The statement goes back through release even when beginTransaction or
            // executeUpdateDelete throws.
            providerHolder.release(sqlStatementAcquire);
        }
    }
}
