/*
 * Writes one audiobook's playback position as a single callable. It takes the shared update
 * statement from AudiobookDaoImpl, binds the four values and executes the statement inside a
 * transaction. The statement is always released, even when executing or committing throws.
 */
package app.audiobook;

import androidx.annotation.NonNull;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Binds chapterIndex at 1 and positionMs at 2, both nullable, then updatedAtMs at 3 and audiobookId
 * at 4, on updatePlaybackPositionStatement.
 */
public final class PlaybackPositionUpdateCallable implements Callable {
    public final AudiobookDaoImpl holder;

    public final Integer chapterIndex;

    public final Long positionMs;

    public final long updatedAtMs;

    public final long audiobookId;

    public PlaybackPositionUpdateCallable(final AudiobookDaoImpl holder, final Integer chapterIndex,
            final Long positionMs, final long updatedAtMs, final long audiobookId) {
        this.holder = holder;
        this.chapterIndex = chapterIndex;
        this.positionMs = positionMs;
        this.updatedAtMs = updatedAtMs;
        this.audiobookId = audiobookId;
    }

    @Override
    @NonNull
    public final Object call() {
        // The SharedSQLiteStatement is reused between calls, so it must be acquired and released
        // around each use.
        SharedSQLiteStatement providerHolder = holder.updatePlaybackPositionStatement;
        RoomDatabase database = holder.database;
        SupportSQLiteStatement statement = providerHolder.acquire();
        int parameterIndex = 1;
        Integer num = chapterIndex;
        if (num == null) {
            statement.bindNull(parameterIndex);
        } else {
            // The Integer is widened to long, since binding is long-only. A null binds SQL NULL
            // instead.
            statement.bindLong(parameterIndex, num.intValue());
        }
        int parameterIndex2 = parameterIndex + 1;
        Long l = positionMs;
        if (l == null) {
            statement.bindNull(parameterIndex2);
        } else {
            statement.bindLong(parameterIndex2, l);
        }
        // The last two are positions 3 and 4, counted from parameterIndex2, which is 2.
        statement.bindLong(parameterIndex2 + 1, updatedAtMs);
        statement.bindLong(parameterIndex2 + 2, audiobookId);
        try {
            database.beginTransaction();
            try {
                // The number of changed rows is not checked, so an update that matches no row
                // changes nothing and still returns normally.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                // Returns Kotlin's Unit as the call's result; endTransaction and release still run
                // in the finally blocks after this return.
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            providerHolder.release(statement);
        }
    }
}
