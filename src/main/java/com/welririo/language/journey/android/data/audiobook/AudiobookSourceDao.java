package com.welririo.language.journey.android.data.audiobook;

import androidx.room.Dao;

import ff.g_2;

import ke.d_2;

import app.audiobook.ScanStatus;

/**
 * Room DAO for scan sources, addressed either by id or by tree URI.
 */
@Dao
public interface AudiobookSourceDao {
    g_2 observeSources();

    Object getAll(d_2 $completion);

    Object getById(long id, d_2 $completion);

    Object upsert(AudiobookSourceEntity source, d_2 $completion);

    /**
     * lastScanAtMs and errorMessage are boxed, so a scan state can be written with no time or no
     * error.
     */
    Object updateScanState(long id, ScanStatus scanStatus, Long lastScanAtMs, String errorMessage, d_2 $completion);

    Object deleteById(long id, d_2 $completion);

    Object deleteByUri(String treeUri, d_2 $completion);

    Object existsByUri(String treeUri, d_2 $completion);
}
