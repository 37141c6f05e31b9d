/*
 * Deletes rows by a single id through a shared statement from one of three DAOs, each run in its
 * own transaction and returning Unit. Kind 0 uses deleteCollectionStatement, kind 1
 * deleteByIdStatement and any other kind deleteOldSentencesStatement, and each binds id as
 * argument 1. The statement is acquired and bound before the transaction begins and released in an
 * outer finally after the transaction ends.
 */
package app.audiobook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;

import speaking.practice.SpeakingPracticeDaoImpl;
import storage.AudiobookSourceDaoImpl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * The type of owner depends on kind: 0 needs an AudiobookCollectionDaoImpl, 1 an AudiobookSourceDaoImpl, any other
 * a SpeakingPracticeDaoImpl. A mismatch throws ClassCastException before any statement is
 * acquired.
 */
public final class RowUpdateCallable implements Callable {
    public final int kind;
    /**
     * Declared as Object because the three kinds need unrelated DAO types.
     */
    public final Object owner;
    /**
     * Bound unchanged as the only argument in all three branches.
     */
    public final long id;

    public RowUpdateCallable(Object owner, int kind, long id) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch(kind){
            case 0:{
                // Kind 0 takes both its statement and its database from the collection DAO.
                AudiobookCollectionDaoImpl dao = (AudiobookCollectionDaoImpl) owner;
                SharedSQLiteStatement deleteCollectionStatement = dao.deleteCollectionStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= deleteCollectionStatement.acquire();
                acquire .bindLong(1, id);
                try {
                    database.beginTransaction();
                    try {
                        // Success is marked only if executeUpdateDelete() returns; otherwise endTransaction rolls
                        // back. The outer finally still releases the statement.
                        acquire.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteCollectionStatement.release(acquire);
                }
            }
            case 1:{
                // The statement and database come from the holder's deleteByIdStatement and
                // database fields.
                AudiobookSourceDaoImpl holder = (AudiobookSourceDaoImpl) owner;
                SharedSQLiteStatement statements = holder.deleteByIdStatement;
                RoomDatabase database = holder.database;
                SupportSQLiteStatement acquire= statements.acquire();
                acquire .bindLong(1, id);
                try {
                    database.beginTransaction();
                    try {
                        // Same commit rule as kind 0: if this throws there is no success mark, so
                        // the delete is undone.
                        acquire.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Released after endTransaction even when the delete throws.
                    statements.release(acquire);
                }
            }
            default:{
                // Any kind other than 0 and 1, negatives included, takes this branch.
                SpeakingPracticeDaoImpl dao = (SpeakingPracticeDaoImpl) owner;
                SharedSQLiteStatement statementHolder = dao.deleteOldSentencesStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= statementHolder.acquire();
                // The id field is bound as is to this statement's first argument.
                acquire .bindLong(1, id);
                try {
                    database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statementHolder.release(acquire);
                }
            }
        }
    }
}
