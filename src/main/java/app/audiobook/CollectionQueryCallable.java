/*
 * Reads collections from the audiobook database for a prepared RoomSQLiteQuery, and kind chooses
 * the shape of the answer. Kind 0 returns a list of AudiobookCollectionWithMembers, kind 1 returns
 * the first such item or null, and any other kind returns the integer in column 0 of the first
 * row, or null. Kinds 0 and 1 read the rows twice: once to gather collection ids, then again to
 * build results after dao.loadMembersByCollection has been given those ids. Kinds other than 0
 * release the query at the end of call; kind 0 releases it in finalize.
 */
package app.audiobook;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CollectionQueryCallable implements Callable {
    public final int kind;
    public final AudiobookCollectionDaoImpl dao;
    public final RoomSQLiteQuery params;
    

    
    public CollectionQueryCallable(AudiobookCollectionDaoImpl dao, RoomSQLiteQuery params,int kind) {
        this.kind=kind;
        this.dao = dao;
        this.params = params;
    }

    
    @Override
    public void finalize() throws Throwable {
        // Only kind 0 releases params here, because its branch of call leaves the query
        // unreleased. The other kinds already release it in call and just defer to
        // Object.finalize.
        switch(kind){
            case 0:{
                this.params.release();
                return;
            }
            default:{
                super.finalize();
                return;
            }
        }
    }


    @Override // java.util.concurrent.Callable
	public final Object call(){
		switch(kind){
			case 0:{
				RoomDatabase database = this.dao.database;
				database.beginTransaction();
				try {
					Cursor cursor = DBUtil.query(database, this.params, true);
					try {
						int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
						int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
						int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_art");
						int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
						int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
						// Each distinct id gets one empty list, and a repeated id keeps its first
						// list, so rows with ids 5, 7, 5 leave two keys.
						LongSparseArray membersByCollection = new LongSparseArray<>();
						while (cursor.moveToNext()) {
							long j = cursor.getLong(columnIndexOrThrow);
							if (!membersByCollection.containsKey(j)) {
								membersByCollection.put(j, new ArrayList<>());
							}
						}
						// Rewinds to before the first row so the second moveToNext loop starts
						// again at row 0.
						cursor.moveToPosition(-1);
						// Hands the keyed lists to the DAO once every id is known and before any
						// result is built; the second pass reads those same list objects back.
						this.dao.loadMembersByCollection(membersByCollection);
						ArrayList arrayList = new ArrayList<>(cursor.getCount());
						while (cursor.moveToNext()) {
							long j2 = cursor.getLong(columnIndexOrThrow);
							// name and cover_art are null-checked and may end up null, while id,
							// created_at and updated_at are read with getLong without a check.
							String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
							byte[] blob = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getBlob(columnIndexOrThrow3);
							long j3 = cursor.getLong(columnIndexOrThrow4);
							long j4 = cursor.getLong(columnIndexOrThrow5);
							AudiobookCollectionEntity audiobookCollectionEntity = new AudiobookCollectionEntity(j2, string, blob, j3, j4);
							// Rows with the same id get the same list object, so ids 5, 7, 5 yield
							// three results, and the first and third share one list.
							ArrayList arrayList2 = (ArrayList)membersByCollection.get(cursor.getLong(columnIndexOrThrow));
							AudiobookCollectionWithMembers audiobookCollectionWithMembers = new AudiobookCollectionWithMembers(audiobookCollectionEntity, arrayList2);
							arrayList.add(audiobookCollectionWithMembers);
						}
						// Commits only after every row is built; the inner finally closes the
						// cursor before endTransaction runs.
						database.setTransactionSuccessful();
						return arrayList;
					} finally {
						cursor.close();
					}
				} finally {
					database.endTransaction();
				}
			}
			case 1:{
				AudiobookCollectionWithMembers audiobookCollectionWithMembers; 
				RoomDatabase database = this.dao.database;
				database.beginTransaction();
				try {
					Cursor cursor = DBUtil.query(database, params, true);
					try {
						int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
						int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
						int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_art");
						int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
						int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
						audiobookCollectionWithMembers = null;
						LongSparseArray membersByCollection = new LongSparseArray<>();
						// Only one result is built, but this pass still walks every row, so every
						// id reaches the map.
						while (cursor.moveToNext()) {
							long j = cursor.getLong(columnIndexOrThrow);
							if (!membersByCollection.containsKey(j)) {
								membersByCollection.put(j, new ArrayList<>());
							}
						}
						cursor.moveToPosition(-1);
						this.dao.loadMembersByCollection(membersByCollection);
						// Only the first row is mapped and later rows are ignored; an empty cursor
						// leaves the result null.
						if (cursor.moveToFirst()) {
							long j2 = cursor.getLong(columnIndexOrThrow);
							String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
							byte[] blob = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getBlob(columnIndexOrThrow3);
							long j3 = cursor.getLong(columnIndexOrThrow4);
							long j4 = cursor.getLong(columnIndexOrThrow5);
							AudiobookCollectionEntity audiobookCollectionEntity = new AudiobookCollectionEntity(j2, string, blob, j3, j4);
							ArrayList arrayList2 = (ArrayList)membersByCollection.get(cursor.getLong(columnIndexOrThrow));
							audiobookCollectionWithMembers = new AudiobookCollectionWithMembers(audiobookCollectionEntity, arrayList2);
						}
						database.setTransactionSuccessful();
						return audiobookCollectionWithMembers;
					} finally {
						cursor.close();
						// The query is released right after the cursor closes and before the
						// transaction ends, so kind 1 does not rely on finalize.
						params.release();
					}
				} finally {
					database.endTransaction();
				}
			}
			default:{
				Integer valueOf2 = null;
				AudiobookDatabase_Impl database = this.dao.database;
				// No transaction here, just a single read of one value.
				Cursor cursor = DBUtil.query(database, this.params, false);
				try {
					// Returns null both for an empty result and for a NULL in column 0; otherwise
					// the int is boxed.
					if (cursor.moveToFirst() && !cursor.isNull(0)) {
						Integer valueOf = Integer.valueOf(cursor.getInt(0));
						valueOf2 = valueOf;
					}
					return valueOf2;
				} finally {
					cursor.close();
					this.params.release();
				}
			}
		}
	}
}
