/*
 * Links audiobooks to collections as a many-to-many join table, one row per pair.
 */
package com.welririo.language.journey.android.data.audiobook

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/** Membership of one audiobook in one collection, ordered by sortOrder. */
@Entity(
    tableName = "audiobook_collection_members",
    primaryKeys = ["collection_id", "audiobook_id"],
    foreignKeys = [
        ForeignKey(
            entity = AudiobookCollectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["collection_id"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = AudiobookEntity::class,
            parentColumns = ["id"],
            childColumns = ["audiobook_id"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index(value = ["collection_id"], name = "index_collection_members_collection_id"),
        Index(value = ["audiobook_id"], name = "index_collection_members_audiobook_id"),
        Index(value = ["collection_id", "sort_order"], name = "index_collection_members_sort"),
    ],
)
/**
 * The composite key (collection_id, audiobook_id) allows one row per pair, and deleting either the
 * collection or the audiobook cascades and removes that row. The (collection_id, sort_order) index
 * covers reads of a collection's members in order, such as the highest sort order lookup.
 */
data class AudiobookCollectionMemberEntity(
    @ColumnInfo(name = "collection_id")
    val collectionId: Long,
    @ColumnInfo(name = "audiobook_id")
    val audiobookId: Long,
    @ColumnInfo(name = "sort_order")
    val sortOrder: Int,
)
