/*
 * Writes one SpeakingPracticeAttemptEntity in its own Room transaction. Kind 0 inserts it through
 * attemptInsertAdapter and returns the Long from insertAndReturnId; any other kind passes it to
 * attemptUpsertAdapter.handle and returns Unit.INSTANCE. In both branches success is marked only
 * after the write returns, and endTransaction runs before the return or, in the catch, before the
 * Throwable is rethrown.
 */
package speaking.practice;

import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class SingleEntityTask implements Callable {

    public final int kind;
    public final SpeakingPracticeDaoImpl dao;
    public final SpeakingPracticeAttemptEntity entity;

    public SingleEntityTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, SpeakingPracticeAttemptEntity speakingPracticeAttemptEntity, int i) {
        this.kind = i;
        this.dao = speakingPracticeDaoImpl;
        this.entity = speakingPracticeAttemptEntity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                RoomDatabase transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
                // Opened outside the try, so a failure here skips endTransaction.
                transactionDatabase.beginTransaction();
                try {
                    // The Long is held across setTransactionSuccessful and endTransaction and
                    // handed back only after the transaction has ended.
                    Long lInsertAndReturnId = speakingPracticeDaoImpl.attemptInsertAdapter.insertAndReturnId(this.entity);
                    transactionDatabase.setTransactionSuccessful();
                    transactionDatabase.endTransaction();
                    return lInsertAndReturnId;
                } catch (Throwable th) {
                    transactionDatabase.endTransaction();
                    throw th;
                }
            default:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl2 = this.dao;
                RoomDatabase transactionDatabase2 = speakingPracticeDaoImpl2.transactionDatabase;
                transactionDatabase2.beginTransaction();
                try {
                    // Same transaction shape as kind 0, but nothing from the write is kept and
                    // Unit.INSTANCE is returned.
                    speakingPracticeDaoImpl2.attemptUpsertAdapter.handle(this.entity);
                    transactionDatabase2.setTransactionSuccessful();
                    Unit unit = Unit.INSTANCE;
                    transactionDatabase2.endTransaction();
                    return unit;
                } catch (Throwable th2) {
                    transactionDatabase2.endTransaction();
                    throw th2;
                }
        }
    }
}
