/*
 * Room access to the audiobook_sources table: reads in added_at order, either as a Flow or once,
 * plus insert-or-replace, scan-state updates, and deletion by id or uri.
 */
package com.welririo.language.journey.android.data.audiobook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import audiobook.ScanStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface AudiobookSourceDao {
    @Query("SELECT * FROM audiobook_sources ORDER BY added_at")
    fun observeSources(): Flow<List<AudiobookSourceEntity>>

    @Query("SELECT * FROM audiobook_sources ORDER BY added_at")
    suspend fun getAll(): List<AudiobookSourceEntity>

    @Query("SELECT * FROM audiobook_sources WHERE id = ? LIMIT 1")
    suspend fun getById(id: Long): AudiobookSourceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(source: AudiobookSourceEntity): Long

    /**
     * Writes the status, time and error in one statement, so a null time or error clears that
     * column; the status is stored by its enum name.
     */
    @Query("UPDATE audiobook_sources SET last_scan_state = :scanStatus, last_scan_epoch = :lastScanAtMs, last_error = :errorMessage WHERE id = :id")
    suspend fun updateScanState(id: Long, scanStatus: ScanStatus, lastScanAtMs: Long?, errorMessage: String?)

    @Query("DELETE FROM audiobook_sources WHERE id = ?")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM audiobook_sources WHERE uri = ?")
    suspend fun deleteByUri(treeUri: String)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM audiobook_sources WHERE uri = ?)")
    suspend fun existsByUri(treeUri: String): Boolean?
}
