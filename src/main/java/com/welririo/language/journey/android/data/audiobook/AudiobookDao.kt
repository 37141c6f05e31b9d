/*
 * Stores and queries scanned audiobook files together with their chapters. Reads that return
 * AudiobookWithChapters run in a transaction, so a book and its chapter list come from one
 * consistent read. Source-level calls list or delete every book of a scan source, and
 * updatePlaybackPosition records listening progress in the last_* columns that
 * getMostRecentlyActiveAudiobook filters on.
 */
package com.welririo.language.journey.android.data.audiobook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.audiobook.AudiobookWithChapters
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for audiobooks and their chapters. The two observe methods return Flow and are not
 * suspend, unlike the other calls.
 */
@Dao
interface AudiobookDao {
    /**
     * Books with neither an override nor a scanned title sort last, since IS NULL gives 1 for them
     * and 0 for the rest. Titled books sort by the override title, else the title, ignoring ASCII
     * case; uri is the last fallback and only orders the untitled group.
     */
    @Transaction
    @Query("SELECT * FROM audiobooks ORDER BY (COALESCE(override_title, title)) IS NULL, COALESCE(override_title, title, uri) COLLATE NOCASE")
    fun observeAudiobooks(): Flow<List<AudiobookWithChapters>>

    /**
     * Emits null when no book has that id, and emits again after every change to the queried
     * tables.
     */
    @Transaction
    @Query("SELECT * FROM audiobooks WHERE id = ? LIMIT 1")
    fun observeAudiobook(audiobookId: Long): Flow<AudiobookWithChapters?>

    @Insert
    suspend fun insertAudiobook(audiobook: AudiobookEntity): Long

    @Update
    suspend fun updateAudiobook(audiobook: AudiobookEntity)

    /**
     * A chapter whose index is already used for that book throws, since (audiobook_id,
     * chapter_index) is unique; to replace a book's chapters, clear them first with
     * deleteChaptersForAudiobook.
     */
    @Insert
    suspend fun insertChapters(chapters: List<AudiobookChapterEntity>)

    /**
     * Chapters are deleted by audiobook id, separately from deleteAudiobook.
     */
    @Query("DELETE FROM audiobook_chapters WHERE audiobook_id = ?")
    suspend fun deleteChaptersForAudiobook(audiobookId: Long)

    @Query("DELETE FROM audiobooks WHERE id = ?")
    suspend fun deleteAudiobook(audiobookId: Long)

    /**
     * uri is unique, so at most one row matches.
     */
    @Query("SELECT * FROM audiobooks WHERE uri = ? LIMIT 1")
    suspend fun findAudiobookByUri(uri: String): AudiobookEntity?

    @Query("DELETE FROM audiobooks WHERE source_id = ? AND uri = ?")
    suspend fun deleteBySourceAndUri(sourceId: Long, uri: String)

    @Query("SELECT * FROM audiobooks WHERE id = ? LIMIT 1")
    suspend fun getAudiobookEntity(audiobookId: Long): AudiobookEntity?

    @Transaction
    @Query("SELECT * FROM audiobooks WHERE (last_position_ms IS NOT NULL AND last_position_ms > 0) OR last_chapter_index IS NOT NULL ORDER BY last_scan_epoch_ms DESC LIMIT 1")
    suspend fun getMostRecentlyActiveAudiobook(): AudiobookWithChapters?

    @Transaction
    @Query("SELECT * FROM audiobooks ORDER BY last_scan_epoch_ms DESC LIMIT 1")
    suspend fun getLatestAudiobook(): AudiobookWithChapters?

    @Query("DELETE FROM audiobooks WHERE source_id = ?")
    suspend fun deleteAudiobooksForSource(sourceId: Long)

    /**
     * Returns an empty list for a source with no books.
     */
    @Query("SELECT uri FROM audiobooks WHERE source_id = ?")
    suspend fun listUrisForSource(sourceId: Long): List<String>

    /**
     * chapterIndex and positionMs are boxed, so either may be null; updatedAtMs is always
     * required.
     */
    @Query("UPDATE audiobooks SET last_chapter_index = :chapterIndex, last_position_ms = :positionMs, last_scan_epoch_ms = :updatedAtMs WHERE id = :audiobookId")
    suspend fun updatePlaybackPosition(audiobookId: Long, chapterIndex: Int?, positionMs: Long?, updatedAtMs: Long)
}
