/*
 * Deletes rows for one source id and uri through a shared statement, in its own transaction, and
 * returns Unit.
 */
package app.audiobook;

import androidx.annotation.NonNull;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Binds sourceId at position 1 and uri at position 2. A null uri binds SQL NULL. The order must match
 * deleteBySourceAndUriStatement.
 */
public final class DeleteBySourceAndUriCallable implements Callable {
    public final AudiobookDaoImpl holder;

    public final long sourceId;

    public final String uri;

    public DeleteBySourceAndUriCallable(final AudiobookDaoImpl holder, final long sourceId,
            final String uri) {
        this.holder = holder;
        this.sourceId = sourceId;
        this.uri = uri;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement providerHolder = holder.deleteBySourceAndUriStatement;
        RoomDatabase database = holder.database;
        // The statement is borrowed from the shared holder. The outer finally hands it back even
        // when the delete or the transaction throws.
        SupportSQLiteStatement statement = providerHolder.acquire();
        int parameterIndex = 1;
        statement.bindLong(parameterIndex, sourceId);
        int parameterIndex2 = parameterIndex + 1;
        String str = uri;
        if (str == null) {
            statement.bindNull(parameterIndex2);
        } else {
            statement.bindString(parameterIndex2, str);
        }
        // The inner finally ends the transaction, which commits only if setTransactionSuccessful
        // was reached. The outer finally then releases the statement, so the transaction always
        // ends before the statement is released.
        try {
            database.beginTransaction();
            try {
                // The affected-row count is ignored, so a call that matches no rows still returns
                // Unit normally.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            providerHolder.release(statement);
        }
    }
}
