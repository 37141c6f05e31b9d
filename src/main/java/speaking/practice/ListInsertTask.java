package speaking.practice;

import java.util.List;
import java.util.concurrent.Callable;

import ge.p_2;

import n7.u_2;

/**
 * Kind 0 writes items through sentenceInsertAdapter and any other kind through
 * sessionSentenceInsertAdapter. The whole list goes inside one c/o/j bracket.
 */
public final class ListInsertTask implements Callable {

    public final SpeakingPracticeDaoImpl database;
    public final List items;
    public final int kind;

    public ListInsertTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, List list, int i) {
        this.kind = i;
        this.database = speakingPracticeDaoImpl;
        this.items = list;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.database;
                u_2 transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
                transactionDatabase.c();
                try {
                    speakingPracticeDaoImpl.sentenceInsertAdapter.r(this.items);
                    // o runs only after r returns. j runs on both the success and the failure
                    // path.
                    transactionDatabase.o();
                    p_2 unit = p_2.a;
                    transactionDatabase.j();
                    return unit;
                } catch (Throwable th) {
                    // The throwable is rethrown unchanged after j, so callers see the adapter's
                    // own failure.
                    transactionDatabase.j();
                    throw th;
                }
            default:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl2 = this.database;
                u_2 transactionDatabase2 = speakingPracticeDaoImpl2.transactionDatabase;
                transactionDatabase2.c();
                try {
                    speakingPracticeDaoImpl2.sessionSentenceInsertAdapter.r(this.items);
                    transactionDatabase2.o();
                    p_2 unit2 = p_2.a;
                    transactionDatabase2.j();
                    return unit2;
                } catch (Throwable th2) {
                    transactionDatabase2.j();
                    throw th2;
                }
        }
    }
}
