/*
 * Stores the chapters of each audiobook in their own table, linked to the audiobooks row through
 * audiobook_id.
 */
package com.welririo.language.journey.android.data.audiobook

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/** One chapter of an audiobook; times are in milliseconds from the start of the file. */
@Entity(
    tableName = "audiobook_chapters",
    foreignKeys = [ForeignKey(
        entity = AudiobookEntity::class,
        parentColumns = ["id"],
        childColumns = ["audiobook_id"],
        onDelete = ForeignKey.CASCADE,
    )],
    indices = [Index(value = ["audiobook_id", "chapter_index"], unique = true), Index("audiobook_id")],
)
/**
 * Rows cascade away when their audiobook is deleted. The unique (audiobook_id, chapter_index)
 * index allows at most one row per chapter index of a book, so a duplicate index for the same book
 * is rejected.
 */
data class AudiobookChapterEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "audiobook_id")
    val audiobookId: Long,
    @ColumnInfo(name = "chapter_index")
    val chapterIndex: Int,
    val title: String?,
    @ColumnInfo(name = "start_ms")
    val startMs: Long,
    @ColumnInfo(name = "end_ms")
    val endMs: Long,
)
