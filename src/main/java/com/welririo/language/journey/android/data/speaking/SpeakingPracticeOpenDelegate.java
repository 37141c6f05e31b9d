/*
 * Room open-helper delegate for the speaking practice database: it holds the database object,
 * creates or drops its tables by raw SQL, and on open hands the connection back to that object.
 * createAllTables and dropAllTables name the same four tables, so a rebuild removes and recreates
 * exactly those tables.
 */
package com.welririo.language.journey.android.data.speaking;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates, drops and opens the four tables of the speaking practice database (schema version 1).
 * The columns follow the entities: lists and maps are JSON text, booleans are 0/1 integers, and
 * nullable properties are the nullable columns.
 */
public final class SpeakingPracticeOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Set once by the constructor and read only by onOpen.
     */
    public final SpeakingPracticeDatabase_Impl database;

    public SpeakingPracticeOpenDelegate(SpeakingPracticeDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // id is a plain INTEGER primary key without AUTOINCREMENT, so rows keep the id the caller
        // supplies and REPLACE inserts overwrite by it; wordIds and tokens are NOT NULL, so an
        // empty list must still be stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `speaking_practice_sentences` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `audioPath` TEXT, `audioUrl` TEXT, `difficulty` TEXT, `source` TEXT, `wordIds` TEXT NOT NULL, `tokens` TEXT NOT NULL, `metadata` TEXT, `cachedAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // localId uses AUTOINCREMENT, so SQLite never reuses the id of a deleted attempt; synced
        // and queuedForReview are 0/1 integers, matching the synced = 0 and synced = 1 filters in
        // the DAO.
        db.execSQL("CREATE TABLE IF NOT EXISTS `speaking_practice_attempts` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sentenceId` INTEGER NOT NULL, `score` REAL, `tier` TEXT, `attemptNumber` INTEGER NOT NULL, `transcript` TEXT, `durationMs` INTEGER, `hintsUsed` INTEGER NOT NULL, `queuedForReview` INTEGER NOT NULL, `nextReviewAtEpochMs` INTEGER, `metadata` TEXT, `createdAtEpochMs` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `sessionId` INTEGER, `remoteAttemptId` INTEGER, `errorCount` INTEGER NOT NULL, `lastErrorMessage` TEXT)");
        // One row per sessionId. The flagged ids and the per-sentence score and count columns are
        // NOT NULL text, so an empty collection must still be written as text, not null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `speaking_active_session` (`sessionId` INTEGER NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, `currentIndex` INTEGER NOT NULL, `attemptsForCurrent` INTEGER NOT NULL, `completedCount` INTEGER NOT NULL, `playbackSpeed` REAL NOT NULL, `servedFromReview` INTEGER NOT NULL, `configurationLength` INTEGER NOT NULL, `configurationDifficulty` TEXT NOT NULL, `configurationFocus` TEXT NOT NULL, `flaggedSentenceIds` TEXT NOT NULL, `bestScorePerSentence` TEXT NOT NULL, `attemptCountPerSentence` TEXT NOT NULL, `excellentCount` INTEGER NOT NULL, `goodCount` INTEGER NOT NULL, `passCount` INTEGER NOT NULL, `failCount` INTEGER NOT NULL, `firstTryPasses` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
        // The (sessionId, position) key holds one sentence per slot of a session, so a REPLACE
        // insert overwrites a slot rather than adding a row; the sentence fields are stored here
        // in full, not joined from speaking_practice_sentences.
        db.execSQL("CREATE TABLE IF NOT EXISTS `speaking_active_session_sentences` (`sessionId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `sentenceId` INTEGER NOT NULL, `text` TEXT NOT NULL, `audioPath` TEXT, `audioUrl` TEXT, `difficulty` TEXT, `source` TEXT, `wordIds` TEXT NOT NULL, `tokens` TEXT NOT NULL, `metadata` TEXT, PRIMARY KEY(`sessionId`, `position`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets the drops run even when any of the tables is missing.
        db.execSQL("DROP TABLE IF EXISTS `speaking_practice_sentences`");
        db.execSQL("DROP TABLE IF EXISTS `speaking_practice_attempts`");
        db.execSQL("DROP TABLE IF EXISTS `speaking_active_session`");
        db.execSQL("DROP TABLE IF EXISTS `speaking_active_session_sentences`");
    }

    /**
     * Nothing extra runs after the tables are first created.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        this.database.onDatabaseOpened(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
