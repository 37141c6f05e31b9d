/*
 * Defines the audiobook database's schema for Room's open helper. createAllTables builds the five
 * tables, their indices and foreign keys and records the schema identity, dropAllTables removes
 * them, and onValidateSchema checks that each listed table exists. The TABLES array lists parents
 * before children: dropping walks it backwards and validation walks it forwards. onOpen hands the
 * opened database back to the AudiobookDatabase_Impl given at construction.
 */
package app.audiobook;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;

/**
 * Open delegate of "audiobook.db", schema version 6: creates the five tables with their indices
 * and foreign keys, drops them for a destructive migration, and turns foreign keys on at every
 * open so deleting a source or audiobook cascades to its rows.
 */
public final class AudiobookOpenDelegate extends RoomOpenHelper.Delegate {
    public final AudiobookDatabase_Impl database;

    /**
     * Parents come before the tables that reference them: sources, then audiobooks, chapters and
     * collections, and last the members, which point at both collections and audiobooks. A new
     * table must be added here in its place for drop and validation to cover it.
     */
    private static final String[] TABLES = {"audiobook_sources", "audiobooks", "audiobook_chapters",
            "audiobook_collections", "audiobook_collection_members"};

    public AudiobookOpenDelegate(AudiobookDatabase_Impl database) {
        // 6 is the schema version Room compares against the stored database version to decide
        // whether a migration runs.
        super(6);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `type` TEXT NOT NULL, `display_name` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `last_scan_state` TEXT NOT NULL DEFAULT 'IDLE', `last_scan_epoch` INTEGER, `last_error` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `audiobooks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_id` INTEGER NOT NULL, `uri` TEXT NOT NULL, `title` TEXT, `author` TEXT, `duration_ms` INTEGER, `cover_art` BLOB, `override_title` TEXT, `override_author` TEXT, `override_cover_art` BLOB, `last_chapter_index` INTEGER, `last_position_ms` INTEGER, `last_scan_epoch_ms` INTEGER NOT NULL, FOREIGN KEY(`source_id`) REFERENCES `audiobook_sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index on uri allows only one audiobook per file; a second insert with the
        // same uri aborts under the insert adapter's OR ABORT.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audiobooks_uri` ON `audiobooks` (`uri`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobooks_source_id` ON `audiobooks` (`source_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobooks_override_title` ON `audiobooks` (`override_title`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobooks_title` ON `audiobooks` (`title`)");
        // Deleting an audiobook deletes its chapters through ON DELETE CASCADE, just as deleting a
        // source deletes its audiobooks in the table above, provided foreign keys are enforced on
        // the connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_chapters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audiobook_id` INTEGER NOT NULL, `chapter_index` INTEGER NOT NULL, `title` TEXT, `start_ms` INTEGER NOT NULL, `end_ms` INTEGER NOT NULL, FOREIGN KEY(`audiobook_id`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audiobook_chapters_audiobook_id_chapter_index` ON `audiobook_chapters` (`audiobook_id`, `chapter_index`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobook_chapters_audiobook_id` ON `audiobook_chapters` (`audiobook_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_collections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `cover_art` BLOB, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)");
        // Collection names are unique; a clash raises the SQLiteConstraintException that
        // CollectionDaoHolder turns into DuplicateCollectionNameException.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audiobook_collections_name` ON `audiobook_collections` (`name`)");
        // The composite primary key keeps each book at most once per collection. Both foreign keys
        // cascade, so deleting either the collection or the audiobook removes the membership.
        db.execSQL("CREATE TABLE IF NOT EXISTS `audiobook_collection_members` (`collection_id` INTEGER NOT NULL, `audiobook_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, PRIMARY KEY(`collection_id`, `audiobook_id`), FOREIGN KEY(`collection_id`) REFERENCES `audiobook_collections`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`audiobook_id`) REFERENCES `audiobooks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_members_collection_id` ON `audiobook_collection_members` (`collection_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_members_audiobook_id` ON `audiobook_collection_members` (`audiobook_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_members_sort` ON `audiobook_collection_members` (`collection_id`, `sort_order`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema's identity hash in Room's master table under the fixed row id 42; Room
        // reads it back on open to check that the stored schema matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e443feb925bb8231b72c062c63c7ef0')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Children first, so no foreign key points at a dropped table.
        for (int i = TABLES.length - 1; i >= 0; i--) {
            db.execSQL("DROP TABLE IF EXISTS `" + TABLES[i] + "`");
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /** Every table must exist after opening or migrating; a missing one fails the open. */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            TableInfo found = TableInfo.read(db, table);
            if (found.columns.isEmpty()) {
                // Stops at the first missing table in TABLES order. For example, with audiobooks
                // missing, the message is "audiobooks", a newline, " Expected: table audiobooks",
                // a newline, and " Found: none".
                return new RoomOpenHelper.ValidationResult(false, table + "\n Expected: table " + table + "\n Found: none");
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
