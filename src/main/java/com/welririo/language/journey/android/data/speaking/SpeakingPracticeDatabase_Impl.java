/*
 * Concrete Room database for speaking practice, with four tables and one DAO. The open helper is
 * built around SpeakingPracticeOpenDelegate, and the tracker and clearAllTables cover the same
 * four table names. It reports no auto-migrations or type converters. On each open,
 * onDatabaseOpened keeps the connection and starts the tracker, and the DAO is created once on
 * first request and then shared.
 */
package com.welririo.language.journey.android.data.speaking;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import speaking.practice.SpeakingPracticeDaoImpl;

public final class SpeakingPracticeDatabase_Impl extends SpeakingPracticeDatabase {
    public volatile SpeakingPracticeDaoImpl speakingPracticeDaoImpl;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // A change to any of these four tables notifies observers. The names must match the tables
        // the open delegate creates.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "speaking_practice_sentences", "speaking_practice_attempts", "speaking_active_session", "speaking_active_session_sentences");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Creates the tables through SpeakingPracticeOpenDelegate, which is handed this instance.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(config, new SpeakingPracticeOpenDelegate(this), "3b91ed36bc26457205cad82d51a6a3e4", "c9b2e69ea717bd4ed89b66ad132888dc");
        Context context = config.context;
        String name = config.name;
        // The two false flags leave the no-backup directory and data loss on recovery turned off.
        SupportSQLiteOpenHelper.Configuration configArg = new SupportSQLiteOpenHelper.Configuration(context, name, openHelperCallback, false, false);
        return config.sqliteOpenHelperFactory.create(configArg);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared.
        List emptyList = new ArrayList<>();
        return emptyList;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        // The single DAO needs no type converters.
        typeConvertersMap.put(SpeakingPracticeDao.class, Collections.EMPTY_LIST);
        return typeConvertersMap;
    }

    @Override
    public final void clearAllTables() {
        // The false flag tells Room these tables have no foreign keys to account for while it
        // deletes from all four.
        performClear(false, "speaking_practice_sentences", "speaking_practice_attempts", "speaking_active_session", "speaking_active_session_sentences");
    }

    /**
     * Called by the open delegate each time the database opens: keeps the handle and starts the
     * invalidation tracker on it, so observed queries see later writes.
     */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        this.mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override // com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase
    public final SpeakingPracticeDao speakingPracticeDao() {
        SpeakingPracticeDaoImpl speakingPracticeDaoImpl;
        // Once the volatile field is set, calls skip the lock. The re-check under
        // synchronized(this) keeps racing first calls to a single instance.
        if (this.speakingPracticeDaoImpl != null) {
            return this.speakingPracticeDaoImpl;
        }
        synchronized (this) {
            if (this.speakingPracticeDaoImpl == null) {
                this.speakingPracticeDaoImpl = new SpeakingPracticeDaoImpl(this);
            }
            speakingPracticeDaoImpl = this.speakingPracticeDaoImpl;
        }
        return speakingPracticeDaoImpl;
    }
}
