/*
 * Writes one nullable value plus a timestamp to a collection row through a shared statement,
 * inside its own transaction. Kind 0 treats value as a String and uses renameCollectionStatement;
 * any other kind treats it as a byte array and uses updateCoverStatement. Both bind value at
 * argument 1, updatedAtMs at 2 and collectionId at 3, and both return Unit.
 */
package app.audiobook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Serializable;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PositionUpdateCallable implements Callable {
    public final int kind;
    public final AudiobookCollectionDaoImpl dao;
    /**
     * Typed as Serializable so one field can hold either the String or the byte[]; the cast in
     * call must match kind.
     */
    public final Serializable value;
    public final long updatedAtMs;
    public final long collectionId;

    public PositionUpdateCallable(AudiobookCollectionDaoImpl dao, Serializable value, long updatedAtMs, long collectionId, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
        this.updatedAtMs = updatedAtMs;
        this.collectionId = collectionId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch(kind){
            case 0:{
                SharedSQLiteStatement renameCollectionStatement = dao.renameCollectionStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= renameCollectionStatement.acquire();
                // A value that is not a String throws ClassCastException at this cast.
                String text = (String) value;
                // A null value binds SQL NULL at argument 1. updatedAtMs and collectionId fill arguments
                // 2 and 3.
                if (text == null) {
                    acquire .bindNull(1);
                } else {
                    acquire .bindString(1, text);
                }
                acquire.bindLong(2, updatedAtMs);
                acquire.bindLong(3, collectionId);
                try {
                    database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Skipped when executeUpdateDelete() throws, so endTransaction rolls back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Runs after endTransaction, however the inner block was left.
                    renameCollectionStatement.release(acquire);
                }
            }
            default:{
                SharedSQLiteStatement updateCoverStatement = dao.updateCoverStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= updateCoverStatement.acquire();
                // Same layout as kind 0 but with a blob: null binds SQL NULL, otherwise the array
                // is bound as given.
                byte[] bytes = (byte[]) value;
                if (bytes == null) {
                    acquire .bindNull(1);
                } else {
                    acquire .bindBlob(1, bytes);
                }
                acquire .bindLong(2, updatedAtMs);
                acquire .bindLong(3, collectionId);
                try {
                    database.beginTransaction();
                    try {
                        // A failing update skips the success mark, so endTransaction rolls back,
                        // and the exception reaches the caller after the statement is released.
                        acquire.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    updateCoverStatement.release(acquire);
                }
            }
        }
    }
}
