/*
 * Adds or removes one AudiobookCollectionMemberEntity inside its own transaction. Kind 0 inserts
 * it with insertMemberAdapter; any other kind deletes it with deleteMemberAdapter. Both paths
 * return Unit, so the caller learns nothing about how many rows were affected.
 */
package app.audiobook;

import androidx.room.RoomDatabase;

import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CollectionMemberCallable implements Callable {
    public final int kind;
    public final AudiobookCollectionDaoImpl dao;
    public final AudiobookCollectionMemberEntity member;

    public CollectionMemberCallable(AudiobookCollectionDaoImpl dao, AudiobookCollectionMemberEntity member, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.member = member;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (kind) {
            case 0: {
                AudiobookCollectionDaoImpl dao = this.dao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // Commit is marked only after insert returns; on an exception the finally ends
                    // the transaction unmarked, which rolls the row back.
                    dao.insertMemberAdapter.insert(member);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            default: {
                AudiobookCollectionDaoImpl dao = this.dao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // Every kind other than 0, negative ones included, lands here and deletes.
                    dao.deleteMemberAdapter.handle(member);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
