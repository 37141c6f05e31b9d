package speaking.practice;

import java.util.concurrent.Callable;

import ge.p_2;

import n7.u_2;
import n7.z_2;

import s7.j_2;

/**
 * Kind 0 runs deleteAllSessionsStatement and any other kind runs deleteAllSentencesStatement.
 * Nothing is bound before d.
 */
public final class DeleteAllTask implements Callable {

    public final int kind;
    public final SpeakingPracticeDaoImpl database;

    public DeleteAllTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, int i) {
        this.kind = i;
        this.database = speakingPracticeDaoImpl;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.database;
                z_2 providerHolder = speakingPracticeDaoImpl.deleteAllSessionsStatement;
                u_2 transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
                j_2 sqlStatementAcquire = providerHolder.a();
                try {
                    // c is inside the outer try, so m still runs if c itself throws.
                    transactionDatabase.c();
                    try {
                        sqlStatementAcquire.d();
                        transactionDatabase.o();
                        p_2 unit = p_2.a;
                        return unit;
                    } finally {
                        // j runs whether d and o finished or not, before m returns the statement.
                        transactionDatabase.j();
                    }
                } finally {
                    // Every statement from a() is handed back to m, on success and on failure.
                    providerHolder.m(sqlStatementAcquire);
                }
            default:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl2 = this.database;
                z_2 providerHolder2 = speakingPracticeDaoImpl2.deleteAllSentencesStatement;
                u_2 transactionDatabase2 = speakingPracticeDaoImpl2.transactionDatabase;
                j_2 sqlStatementAcquire2 = providerHolder2.a();
                try {
                    transactionDatabase2.c();
                    try {
                        sqlStatementAcquire2.d();
                        transactionDatabase2.o();
                        p_2 unit2 = p_2.a;
                        return unit2;
                    } finally {
                        transactionDatabase2.j();
                    }
                } finally {
                    providerHolder2.m(sqlStatementAcquire2);
                }
        }
    }
}
