package com.welririo.language.journey.android.data.audiobook

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A user collection of audiobooks; the name is unique. Times are epoch milliseconds. */
@Entity(tableName = "audiobook_collections", indices = [Index(value = ["name"], unique = true)])
data class AudiobookCollectionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    @ColumnInfo(name = "cover_art")
    val coverArt: ByteArray?,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
)
