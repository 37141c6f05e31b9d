package app.audiobook;

import androidx.annotation.NonNull;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Binds id at position 1 and name at position 2. A null name binds SQL NULL. The order must match
 * updatePlaybackPositionStatement.
 */
public final class IdStringUpdateCallable implements Callable {
    public final AudiobookDaoImpl holder;

    public final long id;

    public final String name;

    public IdStringUpdateCallable(final AudiobookDaoImpl holder, final long id,
            final String name) {
        this.holder = holder;
        this.id = id;
        this.name = name;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement providerHolder = holder.deleteBySourceAndUriStatement;
        RoomDatabase database = holder.database;
        SupportSQLiteStatement statement = providerHolder.acquire();
        int parameterIndex = 1;
        statement.bindLong(parameterIndex, id);
        int parameterIndex2 = parameterIndex + 1;
        String str = name;
        if (str == null) {
            statement.bindNull(parameterIndex2);
        } else {
            statement.bindString(parameterIndex2, str);
        }
        // Released in the outer finally, so the statement goes back even if the transaction fails.
        try {
            database.beginTransaction();
            try {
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
