/*
 * Runs one of three delete statements held by an AudiobookDaoImpl. Each takes a single id, runs in
 * its own transaction and returns Unit. All three branches follow the same acquire, bind,
 * transaction and release sequence, and differ only in which statement they borrow.
 */
package app.audiobook;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Binds the id as parameter 1 of one statement chosen by kind. Kind 0 uses
 * deleteChaptersStatement, kind 1 deleteAudiobookStatement, and any other kind
 * deleteAudiobooksForSourceStatement.
 */
public final class IdStatementCallable implements Callable {
    public final int kind;

    public final AudiobookDaoImpl owner;

    public final long id;

    public IdStatementCallable(final AudiobookDaoImpl owner, final long id, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                SharedSQLiteStatement providerHolder = owner.deleteChaptersStatement;
                RoomDatabase database = owner.database;
                // Borrowing the shared statement means it must go back through release in the
                // outer finally, even when executing it fails.
                SupportSQLiteStatement statement = providerHolder.acquire();
                // The id is the only parameter, always at position 1.
                statement.bindLong(1, id);
                try {
                    database.beginTransaction();
                    try {
                        // Rows removed are not counted. An id that matches nothing still commits
                        // and returns Unit.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // Ending the transaction before the statement is released keeps the
                        // nesting order. The commit takes effect only if setTransactionSuccessful
                        // ran before an exception.
                        database.endTransaction();
                    }
                } finally {
                    providerHolder.release(statement);
                }
            case 1:
                SharedSQLiteStatement providerHolder2 = owner.deleteAudiobookStatement;
                RoomDatabase database2 = owner.database;
                SupportSQLiteStatement statement2 = providerHolder2.acquire();
                statement2.bindLong(1, id);
                try {
                    database2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        database2.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database2.endTransaction();
                    }
                } finally {
                    providerHolder2.release(statement2);
                }
            // Any kind other than 0 or 1 lands here. A value such as 5 runs the per-source delete
            // rather than failing.
            default:
                SharedSQLiteStatement providerHolder3 = owner.deleteAudiobooksForSourceStatement;
                RoomDatabase database3 = owner.database;
                SupportSQLiteStatement statement3 = providerHolder3.acquire();
                statement3.bindLong(1, id);
                try {
                    database3.beginTransaction();
                    try {
                        statement3.executeUpdateDelete();
                        database3.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database3.endTransaction();
                    }
                } finally {
                    providerHolder3.release(statement3);
                }
        }
    }
}
