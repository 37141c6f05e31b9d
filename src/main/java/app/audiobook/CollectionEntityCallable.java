/*
 * Writes one AudiobookCollectionEntity inside its own transaction. Kind 0 inserts it through
 * insertCollectionAdapter and returns the new row id as a Long. Any other kind updates it through
 * updateCollectionAdapter and returns Unit, so the caller gets a Long or Unit depending on kind.
 */
package app.audiobook;

import androidx.room.RoomDatabase;

import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CollectionEntityCallable implements Callable {
    public final int kind;
    public final AudiobookCollectionDaoImpl dao;
    public final AudiobookCollectionEntity entity;

    public CollectionEntityCallable(AudiobookCollectionDaoImpl dao, AudiobookCollectionEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (kind) {
            case 0: {
                AudiobookCollectionDaoImpl dao = this.dao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // The id is read before the commit mark is set, and the finally still ends the
                    // transaction after the return.
                    Long insertAndReturnId = dao.insertCollectionAdapter.insertAndReturnId(this.entity);
                    database.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                AudiobookCollectionDaoImpl dao = this.dao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // A throw here skips the success mark, so endTransaction rolls the update back
                    // and Unit is never returned.
                    dao.updateCollectionAdapter.handle(this.entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
