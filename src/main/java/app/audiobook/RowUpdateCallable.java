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
 * The type of owner depends on kind: 0 needs an AudiobookCollectionDaoImpl, 1 a d7.m_2, any other
 * a SpeakingPracticeDaoImpl. A mismatch throws ClassCastException before any statement is
 * acquired.
 */
public final class RowUpdateCallable implements Callable {
    public final int kind;
    public final Object owner;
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
                AudiobookCollectionDaoImpl dao = (AudiobookCollectionDaoImpl) owner;
                SharedSQLiteStatement updateCoverStatement = dao.deleteCollectionStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= updateCoverStatement.acquire();
                // In every branch, id is the only argument, at position 1.
                acquire .bindLong(1, id);
                try {
                    database.beginTransaction();
                    try {
                        // Success is marked only if d() returns; otherwise endTransaction rolls
                        // back. The outer finally still releases the statement.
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
            case 1:{
                // The statement and database come from the holder's d and b fields, cast to
                // AudiobookIdStatement and AudiobookDatabase_Impl.
                AudiobookSourceDaoImpl holder = (AudiobookSourceDaoImpl) owner;
                SharedSQLiteStatement statements = holder.deleteByIdStatement;
                RoomDatabase database = holder.database;
                SupportSQLiteStatement acquire= statements.acquire();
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
                    statements.release(acquire);
                }
            }
            default:{
                SpeakingPracticeDaoImpl dao = (SpeakingPracticeDaoImpl) owner;
                SharedSQLiteStatement statementHolder = dao.statementHolder;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement acquire= statementHolder.acquire();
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
