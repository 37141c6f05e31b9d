/*
 * Runs a query already bound by the caller against the source DAO's database, and maps the result
 * according to kind. Kind 0 returns every row as an AudiobookSourceEntity list and releases the
 * query. Kind 1 reads the first column of the first row as a nullable Boolean. Kind 2 returns the
 * first row as an entity, or null when there are no rows. Any other kind returns a list without
 * releasing the query; for kind 3, finalize releases it instead. Enum columns are stored as
 * constant names and parsed back with valueOf.
 */
package app.audiobook;

import android.database.Cursor;

import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import audiobook.ScanStatus;
import audiobook.SourceType;
import storage.AudiobookSourceDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SourceQueryCallable implements Callable {
    public final int kind;

    public final AudiobookSourceDaoImpl holder;

    public final RoomSQLiteQuery query;

    public SourceQueryCallable(final AudiobookSourceDaoImpl holder, final RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.holder = holder;
        this.query = query;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                AudiobookDatabase_Impl database = holder.database;
                RoomSQLiteQuery statement = query;
                // false means no cancellation signal is passed. Columns are looked up by name with
                // getColumnIndexOrThrow, so a missing column throws immediately instead of reading
                // a wrong index.
                Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added_at");
                    int lastScanStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_scan_state");
                    int lastScanEpochIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_scan_epoch");
                    int lastErrorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_error");
                    // The list capacity is preset to the row count, so the list does not need to
                    // grow while rows are added.
                    ArrayList<AudiobookSourceEntity> list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String uri;
                        // Nullable text columns are checked with isNull first, so SQL NULL becomes
                        // a Java null instead of going through getString.
                        if (cursor.isNull(uriIndex)) {
                            uri = null;
                        } else {
                            uri = cursor.getString(uriIndex);
                        }
                        SourceType type;
                        String type2;
                        if (cursor.isNull(typeIndex)) {
                            type2 = null;
                        } else {
                            type2 = cursor.getString(typeIndex);
                        }
                        // The stored text must match a SourceType constant name exactly, since
                        // valueOf is case-sensitive. An unknown name throws
                        // IllegalArgumentException and aborts the whole query, while a NULL type
                        // stays null.
                        if (type2 != null) {
                            type = SourceType.valueOf(type2);
                        } else {
                            type = null;
                        }
                        String displayName;
                        if (cursor.isNull(displayNameIndex)) {
                            displayName = null;
                        } else {
                            displayName = cursor.getString(displayNameIndex);
                        }
                        // added_at is read with no null check, so the mapping treats it as a
                        // non-null column.
                        long addedAt = cursor.getLong(addedAtIndex);
                        ScanStatus scanState;
                        String lastScanState;
                        if (cursor.isNull(lastScanStateIndex)) {
                            lastScanState = null;
                        } else {
                            lastScanState = cursor.getString(lastScanStateIndex);
                        }
                        // last_scan_state is parsed the same way, by exact ScanStatus constant
                        // name, with NULL kept as null.
                        if (lastScanState != null) {
                            scanState = ScanStatus.valueOf(lastScanState);
                        } else {
                            scanState = null;
                        }
                        // The epoch is kept in a boxed Long so that a NULL column stays null
                        // instead of turning into 0.
                        Long lastScanEpochMillis;
                        if (cursor.isNull(lastScanEpochIndex)) {
                            lastScanEpochMillis = null;
                        } else {
                            lastScanEpochMillis = cursor.getLong(lastScanEpochIndex);
                        }
                        String lastErrorMessage;
                        if (cursor.isNull(lastErrorIndex)) {
                            lastErrorMessage = null;
                        } else {
                            lastErrorMessage = cursor.getString(lastErrorIndex);
                        }
                        AudiobookSourceEntity entity = new AudiobookSourceEntity(id, uri, type, displayName, addedAt, scanState, lastScanEpochMillis, lastErrorMessage);
                        list.add(entity);
                    }
                    return list;
                } finally {
                    // Closing the cursor and then releasing the query returns the statement to
                    // Room's pool. After a kind 0 call, this query object must not be run again.
                    cursor.close();
                    statement.release();
                }
            case 1:
                AudiobookDatabase_Impl database2 = holder.database;
                RoomSQLiteQuery statement2 = query;
                Cursor cursor2 = DBUtil.query(database2, statement2, false);
                try {
                    // Kind 1 maps the result as follows: no row gives null, a NULL first column
                    // gives null, 0 gives FALSE, and any other integer gives TRUE. For example, 1
                    // and 7 both map to TRUE.
                    boolean valueOf = cursor2.moveToFirst();
                    Boolean valueOf2;
                    if (valueOf) {
                        Integer valueOf3;
                        if (cursor2.isNull(0)) {
                            valueOf3 = null;
                        } else {
                            valueOf3 = cursor2.getInt(0);
                        }
                        if (valueOf3 == null) {
                            valueOf2 = null;
                        } else {
                            valueOf2 = Boolean.valueOf(valueOf3.intValue() != 0);
                        }
                    } else {
                        valueOf2 = null;
                    }
                    return valueOf2;
                } finally {
                    cursor2.close();
                    statement2.release();
                }
            case 2:
                AudiobookDatabase_Impl database3 = holder.database;
                RoomSQLiteQuery statement3 = query;
                Cursor cursor3 = DBUtil.query(database3, statement3, false);
                try {
                    int idIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
                    int uriIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "uri");
                    int typeIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "type");
                    int displayNameIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "display_name");
                    int addedAtIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "added_at");
                    int lastScanStateIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "last_scan_state");
                    int lastScanEpochIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "last_scan_epoch");
                    int lastErrorIndex2 = CursorUtil.getColumnIndexOrThrow(cursor3, "last_error");
                    // Only the first row is mapped and any further rows are ignored. An empty
                    // result falls through to return null.
                    if (cursor3.moveToFirst()) {
                        long id2 = cursor3.getLong(idIndex2);
                        String uri2;
                        if (cursor3.isNull(uriIndex2)) {
                            uri2 = null;
                        } else {
                            uri2 = cursor3.getString(uriIndex2);
                        }
                        SourceType type3;
                        String type4;
                        if (cursor3.isNull(typeIndex2)) {
                            type4 = null;
                        } else {
                            type4 = cursor3.getString(typeIndex2);
                        }
                        if (type4 != null) {
                            // This is the same exact-name parse as in kind 0. An unknown stored
                            // type throws instead of yielding null.
                            type3 = SourceType.valueOf(type4);
                        } else {
                            type3 = null;
                        }
                        String displayName2;
                        if (cursor3.isNull(displayNameIndex2)) {
                            displayName2 = null;
                        } else {
                            displayName2 = cursor3.getString(displayNameIndex2);
                        }
                        long addedAt2 = cursor3.getLong(addedAtIndex2);
                        ScanStatus scanState2;
                        String lastScanState2;
                        if (cursor3.isNull(lastScanStateIndex2)) {
                            lastScanState2 = null;
                        } else {
                            lastScanState2 = cursor3.getString(lastScanStateIndex2);
                        }
                        if (lastScanState2 != null) {
                            scanState2 = ScanStatus.valueOf(lastScanState2);
                        } else {
                            scanState2 = null;
                        }
                        Long lastScanEpochMillis2;
                        if (cursor3.isNull(lastScanEpochIndex2)) {
                            lastScanEpochMillis2 = null;
                        } else {
                            lastScanEpochMillis2 = cursor3.getLong(lastScanEpochIndex2);
                        }
                        String lastErrorMessage2;
                        if (cursor3.isNull(lastErrorIndex2)) {
                            lastErrorMessage2 = null;
                        } else {
                            lastErrorMessage2 = cursor3.getString(lastErrorIndex2);
                        }
                        return new AudiobookSourceEntity(id2, uri2, type3, displayName2, addedAt2, scanState2, lastScanEpochMillis2, lastErrorMessage2);
                    }
                    return null;
                } finally {
                    cursor3.close();
                    statement3.release();
                }
            default:
                // Unlike kinds 0 to 2, this branch only closes the cursor and leaves the query
                // unreleased, so the same callable can run the query again.
                Cursor cursor4 = DBUtil.query(holder.database, query, false);
                try {
                    int idIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "id");
                    int uriIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "uri");
                    int typeIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "type");
                    int displayNameIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "display_name");
                    int addedAtIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "added_at");
                    int lastScanStateIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "last_scan_state");
                    int lastScanEpochIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "last_scan_epoch");
                    int lastErrorIndex3 = CursorUtil.getColumnIndexOrThrow(cursor4, "last_error");
                    // The rows are mapped exactly as in kind 0, one entity per row in cursor
                    // order.
                    ArrayList<AudiobookSourceEntity> list2 = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        long id3 = cursor4.getLong(idIndex3);
                        String uri3;
                        if (cursor4.isNull(uriIndex3)) {
                            uri3 = null;
                        } else {
                            uri3 = cursor4.getString(uriIndex3);
                        }
                        SourceType type5;
                        String type6;
                        if (cursor4.isNull(typeIndex3)) {
                            type6 = null;
                        } else {
                            type6 = cursor4.getString(typeIndex3);
                        }
                        if (type6 != null) {
                            type5 = SourceType.valueOf(type6);
                        } else {
                            type5 = null;
                        }
                        String displayName3;
                        if (cursor4.isNull(displayNameIndex3)) {
                            displayName3 = null;
                        } else {
                            displayName3 = cursor4.getString(displayNameIndex3);
                        }
                        long addedAt3 = cursor4.getLong(addedAtIndex3);
                        ScanStatus scanState3;
                        String lastScanState3;
                        if (cursor4.isNull(lastScanStateIndex3)) {
                            lastScanState3 = null;
                        } else {
                            lastScanState3 = cursor4.getString(lastScanStateIndex3);
                        }
                        if (lastScanState3 != null) {
                            scanState3 = ScanStatus.valueOf(lastScanState3);
                        } else {
                            scanState3 = null;
                        }
                        Long lastScanEpochMillis3;
                        if (cursor4.isNull(lastScanEpochIndex3)) {
                            lastScanEpochMillis3 = null;
                        } else {
                            lastScanEpochMillis3 = cursor4.getLong(lastScanEpochIndex3);
                        }
                        String lastErrorMessage3;
                        if (cursor4.isNull(lastErrorIndex3)) {
                            lastErrorMessage3 = null;
                        } else {
                            lastErrorMessage3 = cursor4.getString(lastErrorIndex3);
                        }
                        AudiobookSourceEntity entity2 = new AudiobookSourceEntity(id3, uri3, type5, displayName3, addedAt3, scanState3, lastScanEpochMillis3, lastErrorMessage3);
                        list2.add(entity2);
                    }
                    return list2;
                } finally {
                    cursor4.close();
                }
        }
    }

    /**
     * Only kind 3 releases the query, and only when the callable is finalized. Every other kind
     * defers to the normal finalize, because kinds 0 to 2 release their query in call.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 3:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
