/*
 * Performs one write of an AudiobookEntity in its own transaction. Kind 0 passes the entity to the
 * update adapter and returns Unit. Any other kind inserts the entity and returns the new row id as
 * a Long.
 */
package app.audiobook;

import com.welririo.language.journey.android.data.audiobook.AudiobookEntity;

import kotlin.Unit;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class EntityWriteCallable implements Callable {
    public final int kind;

    public final AudiobookDaoImpl owner;

    public final AudiobookEntity entity;

    public EntityWriteCallable(final AudiobookDaoImpl owner, final AudiobookEntity entity,
            final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                RoomDatabase database = owner.database;
                database.beginTransaction();
                try {
                    owner.updateAdapter.handle(entity);
                    // The success mark is set only after the write returns, so an exception here
                    // leaves the transaction to roll back in the finally.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            default:
                RoomDatabase database2 = owner.database;
                database2.beginTransaction();
                try {
                    // The generated id is kept in a local so it can be returned after the commit
                    // mark is set and the finally has ended the transaction.
                    Long insertAndReturnId = owner.audiobookInsertAdapter.insertAndReturnId(entity);
                    database2.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    database2.endTransaction();
                }
        }
    }
}
