package app.audiobook;

import androidx.annotation.NonNull;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Binds sortOrder at 1 and lastScanEpoch at 2, both nullable, then scanState at 3 and sourceId at
 * 4, on deleteAudiobooksForSourceStatement.
 */
public final class SourceScanStateUpdateCallable implements Callable {
    public final AudiobookDaoImpl holder;

    public final Integer sortOrder;

    public final Long lastScanEpoch;

    public final long scanState;

    public final long sourceId;

    public SourceScanStateUpdateCallable(final AudiobookDaoImpl holder, final Integer sortOrder,
            final Long lastScanEpoch, final long scanState, final long sourceId) {
        this.holder = holder;
        this.sortOrder = sortOrder;
        this.lastScanEpoch = lastScanEpoch;
        this.scanState = scanState;
        this.sourceId = sourceId;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement providerHolder = holder.updatePlaybackPositionStatement;
        RoomDatabase database = holder.database;
        SupportSQLiteStatement statement = providerHolder.acquire();
        int parameterIndex = 1;
        Integer num = sortOrder;
        if (num == null) {
            statement.bindNull(parameterIndex);
        } else {
            // The Integer is widened to long, since binding is long-only. A null binds SQL NULL
            // instead.
            statement.bindLong(parameterIndex, num.intValue());
        }
        int parameterIndex2 = parameterIndex + 1;
        Long l = lastScanEpoch;
        if (l == null) {
            statement.bindNull(parameterIndex2);
        } else {
            statement.bindLong(parameterIndex2, l);
        }
        // The last two are positions 3 and 4, counted from parameterIndex2, which is 2.
        statement.bindLong(parameterIndex2 + 1, scanState);
        statement.bindLong(parameterIndex2 + 2, sourceId);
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
