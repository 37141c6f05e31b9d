package com.welririo.language.journey.android.data.audiobook;

import androidx.room.Dao;

import ff.g_2;

import java.util.List;

import ke.d_2;

/**
 * Room DAO for audiobooks and their chapters. The two observe methods return g_2 and take no
 * $completion, unlike the other calls.
 */
@Dao
public interface AudiobookDao {
    g_2 observeAudiobooks();

    g_2 observeAudiobook(long audiobookId);

    Object insertAudiobook(AudiobookEntity audiobook, d_2 $completion);

    Object updateAudiobook(AudiobookEntity audiobook, d_2 $completion);

    Object insertChapters(List<AudiobookChapterEntity> chapters, d_2 $completion);

    /**
     * Chapters are deleted by audiobook id, separately from deleteAudiobook.
     */
    Object deleteChaptersForAudiobook(long audiobookId, d_2 $completion);

    Object deleteAudiobook(long audiobookId, d_2 $completion);

    Object findAudiobookByUri(String uri, d_2 $completion);

    Object deleteBySourceAndUri(long sourceId, String uri, d_2 $completion);

    Object getAudiobookEntity(long audiobookId, d_2 $completion);

    Object getMostRecentlyActiveAudiobook(d_2 $completion);

    Object getLatestAudiobook(d_2 $completion);

    Object deleteAudiobooksForSource(long sourceId, d_2 $completion);

    Object listUrisForSource(long sourceId, d_2 $completion);

    /**
     * chapterIndex and positionMs are boxed, so either may be null; updatedAtMs is always
     * required.
     */
    Object updatePlaybackPosition(long audiobookId, Integer chapterIndex, Long positionMs, long updatedAtMs, d_2 $completion);
}
