package speaking.practice;

import java.util.concurrent.Callable;

import ge.p_2;

import n7.u_2;
import n7.z_2;

import s7.j_2;

/**
 * Runs deleteSessionStatement for one sessionId inside a single c/o/j bracket.
 */
public final class SessionDeleteTask implements Callable {

    public final SpeakingPracticeDaoImpl database;
    public final int sessionId;

    public SessionDeleteTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, int i) {
        this.database = speakingPracticeDaoImpl;
        this.sessionId = i;
    }

    @Override
    public final Object call() {
        SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.database;
        z_2 providerHolder = speakingPracticeDaoImpl.deleteSessionStatement;
        u_2 transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
        j_2 sqlStatementAcquire = providerHolder.a();
        // Bound before c, at the statement's only index used here.
        sqlStatementAcquire.p(1, this.sessionId);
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
            // The statement goes back through m even when c or d throws.
            providerHolder.m(sqlStatementAcquire);
        }
    }
}
