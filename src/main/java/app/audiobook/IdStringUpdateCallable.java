package app.audiobook;

import androidx.annotation.NonNull;

import common.UnitValue;
import persistence.DatabaseHandle;
import persistence.ProviderHolder;
import statements.BindableStatement;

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
        ProviderHolder providerHolder = holder.updatePlaybackPositionStatement;
        DatabaseHandle database = holder.database;
        BindableStatement statement = providerHolder.acquire();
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
                statement.executeUpdate();
                database.setTransactionSuccessful();
                return UnitValue.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            providerHolder.release(statement);
        }
    }
}
