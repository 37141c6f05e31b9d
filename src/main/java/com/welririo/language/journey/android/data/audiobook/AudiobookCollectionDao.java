package com.welririo.language.journey.android.data.audiobook;

import androidx.room.Dao;

import ff.g_2;

import java.util.List;

import ke.d_2;

/**
 * Room DAO for collections and their members. Every call except observeCollections takes a
 * trailing $completion and returns Object.
 */
@Dao
public interface AudiobookCollectionDao {
    g_2 observeCollections();

    Object getCollection(long collectionId, d_2 $completion);

    Object insertCollection(AudiobookCollectionEntity collection, d_2 $completion);

    Object updateCollection(AudiobookCollectionEntity collection, d_2 $completion);

    /**
     * Rename, cover update and touch take updatedAtMs from the caller, so callers must supply the
     * timestamp.
     */
    Object renameCollection(long collectionId, String name, long updatedAtMs, d_2 $completion);

    Object updateCollectionCover(long collectionId, byte[] cover, long updatedAtMs, d_2 $completion);

    Object deleteCollection(long collectionId, d_2 $completion);

    Object insertMember(AudiobookCollectionMemberEntity member, d_2 $completion);

    Object insertMembers(List<AudiobookCollectionMemberEntity> members, d_2 $completion);

    Object touchCollection(long collectionId, long updatedAtMs, d_2 $completion);

    Object deleteMember(AudiobookCollectionMemberEntity member, d_2 $completion);

    Object updateMemberSortOrder(long collectionId, long audiobookId, int sortOrder, d_2 $completion);

    Object removeMember(long collectionId, long audiobookId, d_2 $completion);

    Object latestSortOrder(long collectionId, d_2 $completion);
}
