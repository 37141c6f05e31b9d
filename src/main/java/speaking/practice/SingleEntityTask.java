package speaking.practice;

import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;

import java.util.concurrent.Callable;

import ge.p_2;

import n7.u_2;

/**
 * Kind 0 inserts entity and returns the Long from t. Any other kind upserts it through q and
 * returns p_2.a.
 */
public final class SingleEntityTask implements Callable {

    public final int kind;
    public final SpeakingPracticeDaoImpl database;
    public final SpeakingPracticeAttemptEntity entity;

    public SingleEntityTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, SpeakingPracticeAttemptEntity speakingPracticeAttemptEntity, int i) {
        this.kind = i;
        this.database = speakingPracticeDaoImpl;
        this.entity = speakingPracticeAttemptEntity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.database;
                u_2 transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
                transactionDatabase.c();
                try {
                    Long lInsertAndReturnId = speakingPracticeDaoImpl.attemptInsertAdapter.t(this.entity);
                    // o is reached only when t returned without throwing. j follows on both paths.
                    transactionDatabase.o();
                    transactionDatabase.j();
                    return lInsertAndReturnId;
                } catch (Throwable th) {
                    // On failure j still runs and the original throwable propagates, so no value
                    // is returned.
                    transactionDatabase.j();
                    throw th;
                }
            default:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl2 = this.database;
                u_2 transactionDatabase2 = speakingPracticeDaoImpl2.transactionDatabase;
                transactionDatabase2.c();
                try {
                    speakingPracticeDaoImpl2.attemptUpsertAdapter.q(this.entity);
                    transactionDatabase2.o();
                    p_2 unit = p_2.a;
                    transactionDatabase2.j();
                    return unit;
                } catch (Throwable th2) {
                    transactionDatabase2.j();
                    throw th2;
                }
        }
    }
}
