/*
 * Concrete Room database for audiobooks. It builds the open helper around AudiobookOpenDelegate,
 * which calls back into onDatabaseOpened on each open to enable foreign keys and start change
 * tracking. The invalidation tracker and clearAllTables work over the same five table names. It
 * reports no auto-migrations and no type converters. Each of the three DAOs is built on first
 * request and then shared, using double-checked locking on this instance.
 */
package com.welririo.language.journey.android.data.audiobook;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import storage.AudiobookSourceDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.audiobook.AudiobookCollectionDaoImpl;
import app.audiobook.AudiobookDaoImpl;
import app.audiobook.AudiobookOpenDelegate;


public final class AudiobookDatabase_Impl extends AudiobookDatabase {
    /**
     * Each field is null until its getter first runs and then holds the single shared DAO;
     * volatile lets the lock-free read see a fully built object.
     */
    public volatile AudiobookCollectionDaoImpl collectionDaoImpl;
    public volatile AudiobookDaoImpl audiobookDaoImpl;
    public volatile AudiobookSourceDaoImpl sourceDaoImpl;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // A write to any of these five tables notifies observers of queries on it. The empty maps
        // mean there are no shadow tables and no views to map.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "audiobook_sources", "audiobooks", "audiobook_chapters", "audiobook_collections", "audiobook_collection_members");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate gets this instance so it can call onDatabaseOpened. Room compares the two
        // hash strings with those stored in the file to detect a schema mismatch.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(config, new AudiobookOpenDelegate(this), "0e443feb925bb8231b72c062c63c7ef0", "1a0f1a988155e645291b29722a3ff04f");
        Context context = config.context;
        String name = config.name;
        // The two false flags leave the no-backup directory and data loss on recovery turned off.
        SupportSQLiteOpenHelper.Configuration configArg = new SupportSQLiteOpenHelper.Configuration(context, name, openHelperCallback, false, false);
        return config.sqliteOpenHelperFactory.create(configArg);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // Room runs no auto-migrations for this database.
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
        // Each DAO is mapped to an empty list, so none of them needs a type converter.
        typeConvertersMap.put(AudiobookSourceDao.class, Collections.EMPTY_LIST);
        typeConvertersMap.put(AudiobookDao.class, Collections.EMPTY_LIST);
        typeConvertersMap.put(AudiobookCollectionDao.class, Collections.EMPTY_LIST);
        return typeConvertersMap;
    }

    @Override
    public final void clearAllTables() {
        // The true flag tells Room these tables are linked by foreign keys, so it handles those
        // constraints while deleting from all five. The speaking database passes false here.
        performClear(true, "audiobook_sources", "audiobooks", "audiobook_chapters", "audiobook_collections", "audiobook_collection_members");
    }

    /**
     * Called by the open delegate each time the database opens: keeps the connection, turns
     * foreign keys on (deletes cascade), starts the invalidation tracker that drives the observe
     * flows, and runs the builder's open callbacks.
     */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        // This is issued on every open because SQLite's foreign_keys setting applies per
        // connection and is off by default.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override // com.welririo.language.journey.android.data.audiobook.AudiobookDatabase
    public final AudiobookSourceDao sourceDao() {
        AudiobookSourceDaoImpl audiobookSourceDaoImpl;
        // Double-checked locking: once the field is set, calls return without locking. The
        // re-check under synchronized(this) makes racing first calls build only one
        // AudiobookSourceDaoImpl.
        if (this.sourceDaoImpl != null) {
            return this.sourceDaoImpl;
        }
        synchronized (this) {
            if (this.sourceDaoImpl == null) {
                this.sourceDaoImpl = new AudiobookSourceDaoImpl(this);
            }
            audiobookSourceDaoImpl = this.sourceDaoImpl;
        }
        return audiobookSourceDaoImpl;
    }

    @Override // com.welririo.language.journey.android.data.audiobook.AudiobookDatabase
    public final AudiobookDao audiobookDao() {
        AudiobookDaoImpl audiobookDaoImpl;
        // This uses the same lazy creation as sourceDao. The lock is this instance, which all
        // three getters share.
        if (this.audiobookDaoImpl != null) {
            return this.audiobookDaoImpl;
        }
        synchronized (this) {
            if (this.audiobookDaoImpl == null) {
                this.audiobookDaoImpl = new AudiobookDaoImpl(this);
            }
            audiobookDaoImpl = this.audiobookDaoImpl;
        }
        return audiobookDaoImpl;
    }

    @Override // com.welririo.language.journey.android.data.audiobook.AudiobookDatabase
    public final AudiobookCollectionDao collectionDao() {
        AudiobookCollectionDaoImpl audiobookCollectionDaoImpl;
        // Same pattern again, for the collection DAO.
        if (this.collectionDaoImpl != null) {
            return this.collectionDaoImpl;
        }
        synchronized (this) {
            if (this.collectionDaoImpl == null) {
                this.collectionDaoImpl = new AudiobookCollectionDaoImpl(this);
            }
            audiobookCollectionDaoImpl = this.collectionDaoImpl;
        }
        return audiobookCollectionDaoImpl;
    }
}
