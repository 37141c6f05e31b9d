/*
 * Implements the audiobook collection DAO on Room. Each suspend write wraps a callable in
 * CoroutinesRoom.execute with inTransaction true. Each read binds a RoomSQLiteQuery and hands it
 * to CollectionQueryCallable, whose kind number selects how the rows are mapped. The write
 * adapters and shared statements are built once in the constructor and kept in public final
 * fields. Every callable receives this, so it can reach those fields and the database.
 * loadMembersByCollection fills caller-supplied lists of members keyed by collection id, and
 * splits key sets larger than 999 into smaller batches.
 */
package app.audiobook;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.util.RelationUtil;

import androidx.annotation.NonNull;

import kotlin.Unit;
import androidx.room.util.DBUtil;
import androidx.collection.LongSparseArray;
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionDao;
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;

import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlinx.coroutines.flow.Flow;
import androidx.room.util.StringUtil;
import java.util.concurrent.Callable;

import java.util.ArrayList;
import java.util.List;

public final class AudiobookCollectionDaoImpl implements AudiobookCollectionDao {
    /**
     * Every callable, query and transaction in this DAO runs against this one database instance.
     */
    public final AudiobookDatabase_Impl database;

    public final AudiobookInsertAdapter insertCollectionAdapter;

    public final AudiobookInsertAdapter insertMemberAdapter;

    public final AudiobookUpdateAdapter deleteMemberAdapter;

    public final AudiobookUpdateAdapter updateCollectionAdapter;

    public final DeleteSqlQuery deleteCollectionStatement;

    public final DeleteSqlQuery removeMemberStatement;

    public final DeleteSqlQuery touchCollectionStatement;

    public final DeleteSqlQuery renameCollectionStatement;

    public final DeleteSqlQuery updateCoverStatement;

    public final DeleteSqlQuery updateSortOrderStatement;

    /**
     * Builds each adapter and shared statement once, from the same database plus a distinct
     * number, so later calls reuse them instead of preparing SQL again.
     */
    public AudiobookCollectionDaoImpl(@NonNull final AudiobookDatabase_Impl __db) {
        this.database = __db;
        this.insertCollectionAdapter = new AudiobookInsertAdapter(__db, 7);
        this.insertMemberAdapter = new AudiobookInsertAdapter(__db, 8);
        this.deleteMemberAdapter = new AudiobookUpdateAdapter(__db, 1);
        this.updateCollectionAdapter = new AudiobookUpdateAdapter(__db, 2);
        this.deleteCollectionStatement = new DeleteSqlQuery(__db, 21);
        this.removeMemberStatement = new DeleteSqlQuery(__db, 22);
        this.touchCollectionStatement = new DeleteSqlQuery(__db, 23);
        this.renameCollectionStatement = new DeleteSqlQuery(__db, 24);
        this.updateCoverStatement = new DeleteSqlQuery(__db, 25);
        this.updateSortOrderStatement = new DeleteSqlQuery(__db, 20);
    }

    @Override
    public final Object insertCollection(final AudiobookCollectionEntity collection,
            final Continuation $completion) {
        // One callable class serves both writes: kind 0 here for insertCollection, and kind 1 in
        // updateCollection.
        return CoroutinesRoom.execute(database, true, new CollectionEntityCallable(this, collection, 0), $completion);
    }

    @Override
    public final Object updateCollection(final AudiobookCollectionEntity collection,
            final Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new CollectionEntityCallable(this, collection, 1), $completion);
    }

    @Override
    public final Object deleteCollection(final long collectionId,
            final Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new RowUpdateCallable(this, 0, collectionId), $completion);
    }

    @Override
    public final Object insertMember(final AudiobookCollectionMemberEntity member,
            final Continuation $completion) {
        // CollectionMemberCallable takes kind 0 here for insertMember and kind 1 in deleteMember.
        return CoroutinesRoom.execute(database, true, new CollectionMemberCallable(this, member, 0), $completion);
    }

    @Override
    public final Object insertMembers(final List members,
            final Continuation $completion) {
        // The whole list is inserted in one transaction. If any element throws, endTransaction
        // runs without the success mark and every insert from this call is rolled back. An empty
        // list commits with nothing written.
        return CoroutinesRoom.execute(database, true, (Callable<Unit>) () -> {
            database.beginTransaction();
            try {
                insertMemberAdapter.insert(members);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    @Override
    public final Object deleteMember(final AudiobookCollectionMemberEntity member,
            final Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new CollectionMemberCallable(this, member, 1), $completion);
    }

    @Override
    public final Object removeMember(final long collectionId, final long audiobookId,
            final Continuation $completion) {
        // The callable takes the kind first, then two longs, then this. removeMember passes
        // collectionId before audiobookId, while touchCollection passes the timestamp before
        // collectionId, so the meaning of each long depends on the kind.
        return CoroutinesRoom.execute(database, true,
                new TimestampUpdateCallable(1, collectionId, audiobookId, this), $completion);
    }

    @Override
    public final Object touchCollection(final long collectionId, final long updatedAtEpochMillis,
            final Continuation $completion) {
        return CoroutinesRoom.execute(database, true,
                new TimestampUpdateCallable(0, updatedAtEpochMillis, collectionId, this), $completion);
    }

    @Override
    public final Object renameCollection(final long collectionId, final String name,
            final long updatedAtEpochMillis,
            final Continuation $completion) {
        // The same callable class carries either the new name (kind 0) or the cover bytes (kind
        // 1), together with the timestamp and the collection id.
        return CoroutinesRoom.execute(database, true,
                new PositionUpdateCallable(this, name, updatedAtEpochMillis, collectionId, 0), $completion);
    }

    @Override
    public final Object updateCollectionCover(final long collectionId, final byte[] coverImage,
            final long updatedAtEpochMillis,
            final Continuation $completion) {
        return CoroutinesRoom.execute(database, true,
                new PositionUpdateCallable(this, coverImage, updatedAtEpochMillis, collectionId, 1), $completion);
    }

    @Override
    public final Object updateMemberSortOrder(final long collectionId, final long audiobookId,
            final int sortOrder,
            final Continuation $completion) {
        return CoroutinesRoom.execute(database, true,
                new ChapterUpdateCallable(sortOrder, collectionId, audiobookId, this), $completion);
    }

    @Override
    public final Flow observeCollections() {
        // COLLATE NOCASE makes the ordering ignore case, so "apple" sorts before "Banana" instead
        // of after it.
        final String _sql = "SELECT * FROM audiobook_collections ORDER BY name COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The flow re-runs the query whenever either listed table changes, so edits to members
        // also emit a fresh collection list. The query takes no arguments, which is why the
        // acquire count is 0.
        return CoroutinesRoom.createFlow(database, true, new String[] {"audiobook_collection_members",
                "audiobook_collections"}, new CollectionQueryCallable(this, _statement, 0));
    }

    @Override
    public final Object getCollection(final long collectionId,
            final Continuation $completion) {
        final String _sql = "SELECT * FROM audiobook_collections WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, collectionId);
        // The signal lets cancelling the calling coroutine cancel the query while it is running.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new CollectionQueryCallable(this, _statement, 1), $completion);
    }

    @Override
    public final Object latestSortOrder(final long collectionId,
            final Continuation $completion) {
        // Sorting descending and keeping one row yields the highest sort_order. A collection with
        // no members yields no row, and unlike the other calls this read runs with inTransaction
        // false.
        final String _sql = "SELECT sort_order FROM audiobook_collection_members WHERE collection_id = ? ORDER BY sort_order DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, collectionId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new CollectionQueryCallable(this, _statement, 2), $completion);
    }

    /**
     * Keys must be collection ids mapped to ArrayLists the caller has already created. Rows are
     * only appended to those lists, never used to create new ones. An empty map returns without
     * running any query.
     */
    public final void loadMembersByCollection(final LongSparseArray _map) {
        if (_map.size() == 0) {
            return;
        }
        // More keys than one query can bind; they are handed off to be loaded in parts.
        if (_map.size() > 999) {
            // The batch helper splits the map into smaller maps and calls this method back on
            // each, so every single query stays within the 999-key limit.
            RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> { loadMembersByCollection(map); return Unit.INSTANCE; });
            return;
        }
        // For example, keys 3 and 5 produce "... IN (?,?)", with 3 bound at position 1 and 5 at
        // position 2.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `collection_id`,`audiobook_id`,`sort_order` FROM `audiobook_collection_members` WHERE `collection_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // Bind positions are 1-based, so the position counter runs one ahead of the key index _i.
        int _argIndex = 1;
        for (int _i = 0; _i < _map.size(); _i++) {
            final long _item = _map.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "collection_id");
            // If the result has no collection_id column, the method returns with every list left
            // untouched.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed indices follow the column order of the SELECT above. Reordering that
            // column list would make these reads take the wrong values.
            final int _cursorIndexOfCollectionId = 0;
            final int _cursorIndexOfAudiobookId = 1;
            final int _cursorIndexOfSortOrder = 2;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<AudiobookCollectionMemberEntity> _tmpRelation = (ArrayList<AudiobookCollectionMemberEntity>) _map.get(_tmpKey);
                // Rows whose collection id has no list in the map are skipped.
                if (_tmpRelation != null) {
                    final AudiobookCollectionMemberEntity _item_1 = new AudiobookCollectionMemberEntity(_cursor.getLong(_cursorIndexOfCollectionId),
                        _cursor.getLong(_cursorIndexOfAudiobookId),
                        _cursor.getInt(_cursorIndexOfSortOrder));
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
