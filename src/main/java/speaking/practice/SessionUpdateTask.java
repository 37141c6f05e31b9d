package speaking.practice;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionUpdateTask implements Callable {

    public final SpeakingPracticeDaoImpl database;
    public final boolean active;
    public final Integer limit;
    public final int position;
    public final String tag;
    public final boolean synced;
    public final Long deadline;
    public final long updatedAt;

    public SessionUpdateTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, boolean z, Integer num, int i, String str, boolean z2, Long l, long j) {
        this.database = speakingPracticeDaoImpl;
        this.active = z;
        this.limit = num;
        this.position = i;
        this.tag = str;
        this.synced = z2;
        this.deadline = l;
        this.updatedAt = j;
    }

    @Override
    public final Object call() {
        SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.database;
        SharedSQLiteStatement providerHolder = speakingPracticeDaoImpl.sessionUpdateStatement;
        RoomDatabase transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
        // All seven parameters are bound before c. Positions 1 to 7 follow the field order of this
        // task and must match sessionUpdateStatement.
        SupportSQLiteStatement sqlStatementAcquire = providerHolder.acquire();
        // booleans are bound as 0/1
        sqlStatementAcquire.bindLong(1, this.active ? 1L : 0L);
        Integer num = this.limit;
        if (num == null) {
            // A null limit, tag or deadline goes through z at its index rather than being bound as
            // a value.
            sqlStatementAcquire.bindNull(2);
        } else {
            sqlStatementAcquire.bindLong(2, num.intValue());
        }
        sqlStatementAcquire.bindLong(3, this.position);
        String str = this.tag;
        if (str == null) {
            sqlStatementAcquire.bindNull(4);
        } else {
            sqlStatementAcquire.bindString(4, str);
        }
        sqlStatementAcquire.bindLong(5, this.synced ? 1L : 0L);
        Long l = this.deadline;
        if (l == null) {
            sqlStatementAcquire.bindNull(6);
        } else {
            sqlStatementAcquire.bindLong(6, l.longValue());
        }
        sqlStatementAcquire.bindLong(7, this.updatedAt);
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
            // The statement goes back through m even when c, d or o throws. The inner finally runs
            // j first.
            providerHolder.release(sqlStatementAcquire);
        }
    }
}
