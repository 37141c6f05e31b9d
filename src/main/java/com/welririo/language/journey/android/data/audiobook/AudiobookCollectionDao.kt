/*
 * Reads and writes audiobook collections and the member rows that link audiobooks to them. Reads
 * return each collection together with its members inside one transaction. Writes change a
 * collection row, or add, reorder and remove members by collection and audiobook id.
 * latestSortOrder gives the highest sort order in a collection, after which a new member can be
 * placed.
 */
package com.welririo.language.journey.android.data.audiobook

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.audiobook.AudiobookCollectionWithMembers
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for collections and their members. Every call except observeCollections is a suspend
 * function.
 */
@Dao
interface AudiobookCollectionDao {
    /**
     * Sorts by name ignoring ASCII case, so "abc" and "Abc" sit together; the Flow emits a fresh
     * list whenever the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM audiobook_collections ORDER BY name COLLATE NOCASE")
    fun observeCollections(): Flow<List<AudiobookCollectionWithMembers>>

    /**
     * Returns null when no collection has that id.
     */
    @Transaction
    @Query("SELECT * FROM audiobook_collections WHERE id = ? LIMIT 1")
    suspend fun getCollection(collectionId: Long): AudiobookCollectionWithMembers?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCollection(collection: AudiobookCollectionEntity): Long

    @Update
    suspend fun updateCollection(collection: AudiobookCollectionEntity)

    /**
     * Rename, cover update and touch take updatedAtMs from the caller, so callers must supply the
     * timestamp.
     */
    @Query("UPDATE audiobook_collections SET name = :name, updated_at = :updatedAtMs WHERE id = :collectionId")
    suspend fun renameCollection(collectionId: Long, name: String, updatedAtMs: Long)

    @Query("UPDATE audiobook_collections SET cover_art = :cover, updated_at = :updatedAtMs WHERE id = :collectionId")
    suspend fun updateCollectionCover(collectionId: Long, cover: ByteArray?, updatedAtMs: Long)

    @Query("DELETE FROM audiobook_collections WHERE id = ?")
    suspend fun deleteCollection(collectionId: Long)

    /**
     * A member already present for the same collection and audiobook is skipped, so adding a book
     * twice keeps its first sort order.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMember(member: AudiobookCollectionMemberEntity)

    /**
     * Duplicates in the list are skipped one by one, and the other rows are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMembers(members: List<AudiobookCollectionMemberEntity>)

    @Query("UPDATE audiobook_collections SET updated_at = :updatedAtMs WHERE id = :collectionId")
    suspend fun touchCollection(collectionId: Long, updatedAtMs: Long)

    @Delete
    suspend fun deleteMember(member: AudiobookCollectionMemberEntity)

    @Query("UPDATE audiobook_collection_members SET sort_order = :sortOrder WHERE collection_id = :collectionId AND audiobook_id = :audiobookId")
    suspend fun updateMemberSortOrder(collectionId: Long, audiobookId: Long, sortOrder: Int)

    @Query("DELETE FROM audiobook_collection_members WHERE collection_id = ? AND audiobook_id = ?")
    suspend fun removeMember(collectionId: Long, audiobookId: Long)

    /**
     * Returns null for a collection with no members; for members with orders 0, 1 and 4 it returns
     * 4.
     */
    @Query("SELECT sort_order FROM audiobook_collection_members WHERE collection_id = ? ORDER BY sort_order DESC LIMIT 1")
    suspend fun latestSortOrder(collectionId: Long): Int?
}
