/*
 * Room database for audiobooks with five entity tables at schema version 6 and no exported schema.
 * It also holds the single-step migrations for older versions and abstract getters for three DAOs,
 * which the concrete subclass creates lazily.
 */
package com.welririo.language.journey.android.data.audiobook;

import app.audiobook.AudiobookMigration;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {AudiobookSourceEntity.class, AudiobookEntity.class, AudiobookChapterEntity.class,
        AudiobookCollectionEntity.class, AudiobookCollectionMemberEntity.class}, version = 6, exportSchema = false)
public abstract class AudiobookDatabase extends RoomDatabase {
    // There is one migration for each version step, from 1→2 through 5→6, so every earlier version
    // can be upgraded to 6. The third argument runs from 0 to 4 alongside them.
    public static final AudiobookMigration MIGRATION_1_2 = new AudiobookMigration(1, 2, 0);
    public static final AudiobookMigration MIGRATION_2_3 = new AudiobookMigration(2, 3, 1);
    public static final AudiobookMigration MIGRATION_3_4 = new AudiobookMigration(3, 4, 2);
    public static final AudiobookMigration MIGRATION_4_5 = new AudiobookMigration(4, 5, 3);
    public static final AudiobookMigration MIGRATION_5_6 = new AudiobookMigration(5, 6, 4);

    public abstract AudiobookCollectionDao collectionDao();

    public abstract AudiobookDao audiobookDao();

    public abstract AudiobookSourceDao sourceDao();
}
