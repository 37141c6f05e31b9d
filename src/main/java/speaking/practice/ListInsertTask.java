/*
 * Inserts a list of items in one Room transaction and returns Unit.INSTANCE. Kind 0 goes through
 * sentenceInsertAdapter and any other kind through sessionSentenceInsertAdapter.
 * setTransactionSuccessful is reached only after insert returns for the whole list, so the list
 * commits as one unit or is rolled back.
 */
package speaking.practice;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class ListInsertTask implements Callable {

    public final SpeakingPracticeDaoImpl dao;
    public final List items;
    public final int kind;

    /**
     * items is kept by reference, so the list's contents at the time call runs are what gets
     * inserted.
     */
    public ListInsertTask(SpeakingPracticeDaoImpl speakingPracticeDaoImpl, List list, int i) {
        this.kind = i;
        this.dao = speakingPracticeDaoImpl;
        this.items = list;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl = this.dao;
                RoomDatabase transactionDatabase = speakingPracticeDaoImpl.transactionDatabase;
                // beginTransaction is outside the try, so if it throws, endTransaction is not
                // called and the exception goes straight out.
                transactionDatabase.beginTransaction();
                try {
                    speakingPracticeDaoImpl.sentenceInsertAdapter.insert(this.items);
                    transactionDatabase.setTransactionSuccessful();
                    Unit unit = Unit.INSTANCE;
                    // endTransaction runs here on success and in the catch on failure, once per
                    // beginTransaction. On failure nothing was marked successful, so the insert is
                    // rolled back and the Throwable is rethrown unchanged.
                    transactionDatabase.endTransaction();
                    return unit;
                } catch (Throwable th) {
                    transactionDatabase.endTransaction();
                    throw th;
                }
            default:
                SpeakingPracticeDaoImpl speakingPracticeDaoImpl2 = this.dao;
                RoomDatabase transactionDatabase2 = speakingPracticeDaoImpl2.transactionDatabase;
                transactionDatabase2.beginTransaction();
                try {
                    speakingPracticeDaoImpl2.sessionSentenceInsertAdapter.insert(this.items);
                    transactionDatabase2.setTransactionSuccessful();
                    Unit unit2 = Unit.INSTANCE;
                    transactionDatabase2.endTransaction();
                    return unit2;
                } catch (Throwable th2) {
                    transactionDatabase2.endTransaction();
                    throw th2;
                }
        }
    }
}
