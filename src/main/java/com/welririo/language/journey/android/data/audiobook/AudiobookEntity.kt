package com.welririo.language.journey.android.data.audiobook

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One audiobook file found in a source. The override columns hold the user's edits, which win
 * over the scanned title, author and cover; the last_* columns hold the listening progress.
 */
@Entity(
    tableName = "audiobooks",
    foreignKeys = [ForeignKey(
        entity = AudiobookSourceEntity::class,
        parentColumns = ["id"],
        childColumns = ["source_id"],
        onDelete = ForeignKey.CASCADE,
    )],
    indices = [Index(value = ["uri"], unique = true), Index("source_id"), Index("override_title"), Index("title")],
)
data class AudiobookEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "source_id")
    val sourceId: Long,
    val uri: String,
    val title: String?,
    val author: String?,
    @ColumnInfo(name = "duration_ms")
    val durationMs: Long?,
    @ColumnInfo(name = "cover_art")
    val coverArt: ByteArray?,
    @ColumnInfo(name = "override_title")
    val overrideTitle: String? = null,
    @ColumnInfo(name = "override_author")
    val overrideAuthor: String? = null,
    @ColumnInfo(name = "override_cover_art")
    val overrideCoverArt: ByteArray? = null,
    @ColumnInfo(name = "last_chapter_index")
    val lastChapterIndex: Int? = null,
    @ColumnInfo(name = "last_position_ms")
    val lastPositionMs: Long? = null,
    @ColumnInfo(name = "last_scan_epoch_ms")
    val lastScanEpochMs: Long,
)
