/*
 * Records a source's scan outcome (status, epoch and error message) through a shared update
 * statement matched by source id. The update runs in its own transaction and returns Unit. Each
 * nullable value binds SQL NULL when absent, so a missing status, epoch or message is written as
 * NULL instead of a default.
 */
package app.audiobook;

import androidx.annotation.NonNull;

import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;

import kotlin.Unit;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import audiobook.ScanStatus;
import audiobook.SourceType;
import storage.AudiobookSourceDaoImpl;

import java.util.concurrent.Callable;

/**
 * Binds four parameters in this order: state name, epoch, error message, then source id. The order must
 * match the statement held in holder.scanStateUpdateStatement.
 */
public final class SourceScanUpdateCallable implements Callable {
    public final AudiobookSourceDaoImpl holder;

    public final ScanStatus state;

    public final Long epoch;

    public final String errorMessage;

    public final long sourceId;

    public SourceScanUpdateCallable(final AudiobookSourceDaoImpl holder, final ScanStatus state,
            final Long epoch, final String errorMessage, final long sourceId) {
        this.holder = holder;
        this.state = state;
        this.epoch = epoch;
        this.errorMessage = errorMessage;
        this.sourceId = sourceId;
    }

    @Override
    @NonNull
    public final Object call() {
        SharedSQLiteStatement providerHolder = holder.scanStateUpdateStatement;
        AudiobookDatabase_Impl database = holder.database;
        SupportSQLiteStatement statement = providerHolder.acquire();
        int parameterIndex = 1;
        ScanStatus state = this.state;
        // The status is stored as its enum constant name, the same text that SourceQueryCallable
        // parses back with valueOf. A null status leaves str null and binds NULL.
        String str = null;
        if (state != null) {
            str = state.name();
        }
        if (str == null) {
            statement.bindNull(parameterIndex);
        } else {
            statement.bindString(parameterIndex, str);
        }
        int parameterIndex2 = parameterIndex + 1;
        // The epoch is a boxed Long, so an absent epoch binds NULL instead of 0.
        Long l = this.epoch;
        if (l == null) {
            statement.bindNull(parameterIndex2);
        } else {
            statement.bindLong(parameterIndex2, l);
        }
        int parameterIndex3 = parameterIndex2 + 1;
        // A null error message binds NULL, which lets a successful scan store no message.
        String str2 = this.errorMessage;
        if (str2 == null) {
            statement.bindNull(parameterIndex3);
        } else {
            statement.bindString(parameterIndex3, str2);
        }
        // The source id is primitive and always bound, at position 4.
        statement.bindLong(parameterIndex3 + 1, this.sourceId);
        // The commit mark is set only after the update executes. A failure rolls the update back,
        // and the statement is released either way.
        try {
            database.beginTransaction();
            try {
                // The affected-row count is ignored, so a source id that matches no row still
                // commits and returns Unit.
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
