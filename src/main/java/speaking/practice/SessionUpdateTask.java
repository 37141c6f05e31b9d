package speaking.practice;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionUpdateTask implements Callable {

    public final SpeakingPracticeDaoImpl dao;
    public final boolean synced;
    public final Integer remoteAttemptId;
    public final int errorCount;
    public final String lastErrorMessage;
    public final boolean queuedForReview;
    public final Long nextReviewAtEpochMs;
    public final long localId;

    public SessionUpdateTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, boolean synced, Integer remoteAttemptId, int errorCount, String lastErrorMessage, boolean queuedForReview, Long nextReviewAtEpochMs, long localId) {
        this.dao = speakingPracticeDaoImpl;
        this.synced = synced;
        this.remoteAttemptId = remoteAttemptId;
        this.errorCount = errorCount;
        this.lastErrorMessage = lastErrorMessage;
        this.queuedForReview = queuedForReview;
        this.nextReviewAtEpochMs = nextReviewAtEpochMs;
        this.localId = localId;
    }

    @Override
    public final Object call() {
        SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
        SharedSQLiteStatement providerHolder = speakingPracticeDaoImpl.attemptSyncUpdateStatement;
        RoomDatabase transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
        // All seven parameters are bound before beginTransaction. Positions 1 to 7 follow the field
        // order of this task and must match attemptSyncUpdateStatement.
        SupportSQLiteStatement sqlStatementAcquire = providerHolder.acquire();
        // booleans are bound as 0/1
        sqlStatementAcquire.bindLong(1, this.synced ? 1L : 0L);
        Integer num = this.remoteAttemptId;
        if (num == null) {
            // A null remoteAttemptId, lastErrorMessage or nextReviewAtEpochMs is bound with bindNull
            // at its index rather than being bound as a value.
            sqlStatementAcquire.bindNull(2);
        } else {
            sqlStatementAcquire.bindLong(2, num.intValue());
        }
        sqlStatementAcquire.bindLong(3, this.errorCount);
        String str = this.lastErrorMessage;
        if (str == null) {
            sqlStatementAcquire.bindNull(4);
        } else {
            sqlStatementAcquire.bindString(4, str);
        }
        sqlStatementAcquire.bindLong(5, this.queuedForReview ? 1L : 0L);
        Long l = this.nextReviewAtEpochMs;
        if (l == null) {
            sqlStatementAcquire.bindNull(6);
        } else {
            sqlStatementAcquire.bindLong(6, l.longValue());
        }
        sqlStatementAcquire.bindLong(7, this.localId);
        try {
            transactionDatabase.beginTransaction();
            try {
                sqlStatementAcquire.executeUpdateDelete();
                transactionDatabase.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                transactionDatabase.endTransaction();
            }
        } finally {
            // The statement goes back through release even when beginTransaction,
            // executeUpdateDelete or setTransactionSuccessful throws. The inner finally runs
            // endTransaction first.
            providerHolder.release(sqlStatementAcquire);
        }
    }
}
