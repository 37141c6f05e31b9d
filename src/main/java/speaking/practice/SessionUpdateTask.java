package speaking.practice;

import java.util.concurrent.Callable;

import ge.p_2;

import n7.u_2;
import n7.z_2;

import s7.j_2;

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
        z_2 providerHolder = speakingPracticeDaoImpl.sessionUpdateStatement;
        u_2 transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
        // All seven parameters are bound before c. Positions 1 to 7 follow the field order of this
        // task and must match sessionUpdateStatement.
        j_2 sqlStatementAcquire = providerHolder.a();
        // booleans are bound as 0/1
        sqlStatementAcquire.p(1, this.active ? 1L : 0L);
        Integer num = this.limit;
        if (num == null) {
            // A null limit, tag or deadline goes through z at its index rather than being bound as
            // a value.
            sqlStatementAcquire.z(2);
        } else {
            sqlStatementAcquire.p(2, num.intValue());
        }
        sqlStatementAcquire.p(3, this.position);
        String str = this.tag;
        if (str == null) {
            sqlStatementAcquire.z(4);
        } else {
            sqlStatementAcquire.g(4, str);
        }
        sqlStatementAcquire.p(5, this.synced ? 1L : 0L);
        Long l = this.deadline;
        if (l == null) {
            sqlStatementAcquire.z(6);
        } else {
            sqlStatementAcquire.p(6, l.longValue());
        }
        sqlStatementAcquire.p(7, this.updatedAt);
        try {
            transactionDatabase.c();
            try {
                sqlStatementAcquire.d();
                transactionDatabase.o();
                p_2 unit = p_2.a;
                return unit;
            } finally {
                transactionDatabase.j();
            }
        } finally {
            // The statement goes back through m even when c, d or o throws. The inner finally runs
            // j first.
            providerHolder.m(sqlStatementAcquire);
        }
    }
}
