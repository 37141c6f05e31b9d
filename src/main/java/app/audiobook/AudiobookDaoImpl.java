/*
 * Implements the audiobook data-access interface on a Room database. Writes hand a prebuilt
 * adapter, statement or callable to CoroutinesRoom.execute with inTransaction set to true.
 * One-shot reads bind a RoomSQLiteQuery and run it through an AudiobookQueryCallable. The two
 * observe methods return Flows that rerun their query whenever the audiobooks or
 * audiobook_chapters tables change. The adapters and statements are built once in the constructor
 * and reused by every call on this DAO. loadChaptersInto fills per-audiobook chapter lists for a
 * batch of ids and splits batches larger than SQLite's 999-parameter limit.
 */
package app.audiobook;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookDao;
import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity;

import androidx.room.util.RelationUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AudiobookDaoImpl implements AudiobookDao {

    /**
     * Every query and every CoroutinesRoom call in this class goes through this field rather than
     * through database.
     */
    public final AudiobookDatabase_Impl __db;

    /** The same database under the name the callables read. */
    public final AudiobookDatabase_Impl database;

    public final AudiobookInsertAdapter audiobookInsertAdapter;

    /**
     * insertChapters uses this adapter to insert a whole list of chapter rows in one call.
     */
    public final AudiobookInsertAdapter __insertAdapterOfAudiobookChapterEntity;

    public final AudiobookUpdateAdapter updateAdapter;

    public final DeleteSqlQuery deleteChaptersStatement;

    public final DeleteSqlQuery deleteAudiobookStatement;

    public final DeleteSqlQuery deleteAudiobooksForSourceStatement;

    public final DeleteSqlQuery deleteBySourceAndUriStatement;

    public final DeleteSqlQuery updatePlaybackPositionStatement;

    public AudiobookDaoImpl(AudiobookDatabase_Impl audiobookdatabase_Impl) {
        this.__db = audiobookdatabase_Impl;
        this.database = audiobookdatabase_Impl;
        this.audiobookInsertAdapter = new AudiobookInsertAdapter(audiobookdatabase_Impl, 9);
        this.__insertAdapterOfAudiobookChapterEntity = new AudiobookInsertAdapter(audiobookdatabase_Impl, 10);
        this.updateAdapter = new AudiobookUpdateAdapter(audiobookdatabase_Impl, 3);
        this.deleteChaptersStatement = new DeleteSqlQuery(audiobookdatabase_Impl, 26);
        this.deleteAudiobookStatement = new DeleteSqlQuery(audiobookdatabase_Impl, 27);
        this.deleteAudiobooksForSourceStatement = new DeleteSqlQuery(audiobookdatabase_Impl, 28);
        this.deleteBySourceAndUriStatement = new DeleteSqlQuery(audiobookdatabase_Impl, 0);
        this.updatePlaybackPositionStatement = new DeleteSqlQuery(audiobookdatabase_Impl, 29);
    }

    /**
     * Keys are audiobook ids and values are the ArrayLists to fill. Matching chapter rows are
     * appended in cursor order, existing list contents are kept, and keys mapped to null are
     * skipped.
     */
    public final void loadChaptersInto(LongSparseArray longsparsemap) {
        // An empty map returns before any SQL is built, which would otherwise produce an invalid
        // "IN ()" clause.
        if (longsparsemap.size() == 0) {
            return;
        } else if (longsparsemap.size() > 999) {
            // Too many keys for one query: fetch in chunks
            RelationUtil.recursiveFetchLongSparseArray(longsparsemap, true, (map) -> { loadChaptersInto(map); return Unit.INSTANCE; });
            return;
        } else {
            // The column order in this SELECT fixes the positions 0 to 5 read further down, so
            // changing the list means changing those reads as well.
            StringBuilder stringbuilder = new StringBuilder("SELECT `id`,`audiobook_id`,`chapter_index`,`title`,`start_ms`,`end_ms` FROM `audiobook_chapters` WHERE `audiobook_id` IN (");
            int i = longsparsemap.size();
            // For keys {4, 7} this appends "?,?", and the loop below binds 4 to parameter 1 and 7
            // to parameter 2.
            StringUtil.appendPlaceholders(stringbuilder, i);
            stringbuilder.append(")");
            RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire(stringbuilder.toString(), i);
            // SQLite parameters are 1-based, so the bind counter starts at 1 while the key index
            // starts at 0.
            int size = 1;
            for (int l = 0; l < longsparsemap.size(); ++l) {
                roomstatement.bindLong(size, longsparsemap.keyAt(l));
                ++size;
            }
            Cursor cursor = DBUtil.query(this.__db, roomstatement, false);
            try {
                // Only audiobook_id is looked up by name; if it is missing, nothing is loaded, and
                // the finally block still closes the cursor.
                i = CursorUtil.getColumnIndex(cursor, "audiobook_id");
                if (i == -1) {
                    return;
                }
                while (cursor.moveToNext()) {
                    long rowId = cursor.getLong(i);
                    // A row whose audiobook_id maps to no list is dropped.
                    ArrayList list = (ArrayList) longsparsemap.get(rowId);
                    if (list != null) {
                        // Only title is checked for null, because the schema in AudiobookMigration
                        // declares the other chapter columns NOT NULL.
                        AudiobookChapterEntity audiobookchapterentity = new AudiobookChapterEntity(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.getLong(4), cursor.getLong(5));
                        list.add(audiobookchapterentity);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public final Object deleteAudiobook(long audiobookId, Continuation continuation) {
        IdStatementCallable callable = new IdStatementCallable(this, audiobookId, 1);
        // true runs the callable inside a transaction; execute suspends the caller until the
        // callable finishes and returns its result through the continuation.
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object deleteAudiobooksForSource(long sourceId, Continuation continuation) {
        IdStatementCallable callable = new IdStatementCallable(this, sourceId, 2);
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object deleteBySourceAndUri(long sourceId, String uri, Continuation continuation) {
        DeleteBySourceAndUriCallable callable = new DeleteBySourceAndUriCallable(this, sourceId, uri);
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object deleteChaptersForAudiobook(long audiobookId, Continuation continuation) {
        IdStatementCallable callable = new IdStatementCallable(this, audiobookId, 0);
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object findAudiobookByUri(String uri, Continuation continuation) {
        String text = "SELECT * FROM audiobooks WHERE uri = ? LIMIT 1";
        RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire(text, 1);
        // A null uri binds SQL NULL, and "uri = NULL" matches no row, so the lookup finds nothing.
        if (uri == null) {
            roomstatement.bindNull(1);
        } else {
            roomstatement.bindText(1, uri);
        }
        // Reads by uri or id run outside a transaction, and the CancellationSignal lets coroutine
        // cancellation abort the running query.
        final boolean inTransaction = false;
        return CoroutinesRoom.execute(this.__db, inTransaction, new CancellationSignal(), new AudiobookQueryCallable(this, roomstatement, 3), continuation);
    }

    @Override
    public final Object getAudiobookEntity(long audiobookId, Continuation continuation) {
        String text = "SELECT * FROM audiobooks WHERE id = ? LIMIT 1";
        RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire(text, 1);
        roomstatement.bindLong(1, audiobookId);
        final boolean inTransaction = false;
        return CoroutinesRoom.execute(this.__db, inTransaction, new CancellationSignal(), new AudiobookQueryCallable(this, roomstatement, 2), continuation);
    }

    @Override
    public final Object getLatestAudiobook(Continuation continuation) {
        RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire("SELECT * FROM audiobooks ORDER BY last_scan_epoch_ms DESC LIMIT 1", 0);
        // Unlike the lookups by uri or id, this read runs inside a transaction; when several rows
        // share the top last_scan_epoch_ms, SQLite picks among them.
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new AudiobookQueryCallable(this, roomstatement, 6), continuation);
    }

    @Override
    public final Object getMostRecentlyActiveAudiobook(Continuation continuation) {
        // A book counts as active if its position is above zero or it has a chapter index. For
        // example, a position of 0 with a null chapter index is excluded, but a position of 0 with
        // chapter index 2 is included.
        String text = "SELECT * FROM audiobooks WHERE (last_position_ms IS NOT NULL AND last_position_ms > 0) OR last_chapter_index IS NOT NULL ORDER BY last_scan_epoch_ms DESC LIMIT 1";
        RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire(text, 0);
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new AudiobookQueryCallable(this, roomstatement, 5), continuation);
    }

    @Override
    public final Object insertAudiobook(AudiobookEntity audiobookentity, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(this, audiobookentity, 1);
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object insertChapters(List list, Continuation continuation) {
        // setTransactionSuccessful must run before endTransaction to commit. If insert throws,
        // endTransaction rolls back, so either all chapters are stored or none are.
        Callable<Unit> callable = () -> {
            __db.beginTransaction();
            try {
                __insertAdapterOfAudiobookChapterEntity.insert(list);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        };
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object listUrisForSource(long sourceId, Continuation continuation) {
        RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire("SELECT uri FROM audiobooks WHERE source_id = ?", 1);
        roomstatement.bindLong(1, sourceId);
        // Matches source_id exactly and returns only the uri column.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new AudiobookQueryCallable(this, roomstatement, 4), continuation);
    }

    @Override
    public final Flow observeAudiobook(long audiobookId) {
        RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire("SELECT * FROM audiobooks WHERE id = ? LIMIT 1", 1);
        roomstatement.bindLong(1, audiobookId);
        // The flow re-emits when either table changes, including chapter edits that leave this
        // audiobook row unchanged.
        String[] caps = new String[]{"audiobook_chapters", "audiobooks"};
        return CoroutinesRoom.createFlow(this.__db, true, caps, new AudiobookQueryCallable(this, roomstatement, 1));
    }

    @Override
    public final Flow observeAudiobooks() {
        // Rows with neither override_title nor title sort last, because IS NULL yields 0 before 1;
        // within each group the sort is case-insensitive by override_title, then title, then uri.
        // For example, "beta", "Alpha" and an untitled "a.mp3" come out as Alpha, beta, a.mp3.
        RoomSQLiteQuery roomstatement = RoomSQLiteQuery.acquire("SELECT * FROM audiobooks ORDER BY (COALESCE(override_title, title)) IS NULL, COALESCE(override_title, title, uri) COLLATE NOCASE", 0);
        String[] caps = new String[]{"audiobook_chapters", "audiobooks"};
        return CoroutinesRoom.createFlow(this.__db, true, caps, new AudiobookQueryCallable(this, roomstatement, 0));
    }

    @Override
    public final Object updateAudiobook(AudiobookEntity audiobookentity, Continuation continuation) {
        EntityWriteCallable callable = new EntityWriteCallable(this, audiobookentity, 0);
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object updatePlaybackPosition(long audiobookId, Integer chapterIndex, Long positionMs, long updatedAtMs, Continuation continuation) {
        // The callable takes audiobookId after updatedAtMs, unlike this method's parameter order.
        // Keep both in step with the constructor when editing.
        PlaybackPositionUpdateCallable callable = new PlaybackPositionUpdateCallable(this, chapterIndex, positionMs, updatedAtMs, audiobookId);
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }
}
