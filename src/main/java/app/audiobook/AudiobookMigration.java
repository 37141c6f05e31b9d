/*
 * Applies one schema migration step to the audiobook SQLite database. The step passed in selects a
 * fixed block of DDL that migrate runs in order. Step 0 creates the audiobooks and
 * audiobook_chapters tables with their indexes, step 1 adds scan-status columns to
 * audiobook_sources, step 2 adds override columns to audiobooks, and step 3 indexes the two title
 * columns. Any other step creates the collection tables.
 */
package app.audiobook;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AudiobookMigration extends Migration {

    /**
     * Independent of startVersion and endVersion, so each instance's pairing of versions and step
     * is fixed by the code that constructs it.
     */
    public final int step;

    public AudiobookMigration(int startVersion, int endVersion, int step) {
        // Room uses these two versions to decide when this migration's migrate is called.
        super(startVersion, endVersion);
        this.step = step;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch(step) {
            case 0:
                // IF NOT EXISTS turns each statement into a no-op for any table or index that
                // already exists.
                executeStatements(database,
                    "CREATE TABLE IF NOT EXISTS `audiobooks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_id` INTEGER NOT NULL, `uri` TEXT NOT NULL, `title` TEXT, `author` TEXT, `duration_ms` INTEGER, `cover_art` BLOB, `last_chapter_index` INTEGER, `last_position_ms` INTEGER, `last_scan_epoch_ms` INTEGER NOT NULL, FOREIGN KEY(`source_id`) REFERENCES `audiobook_sources`(`id`) ON DELETE CASCADE ON UPDATE NO ACTION)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_audiobooks_uri` ON `audiobooks` (`uri`)",
                    "CREATE INDEX IF NOT EXISTS `index_audiobooks_source_id` ON `audiobooks` (`source_id`)",
                    "CREATE TABLE IF NOT EXISTS `audiobook_chapters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audiobook_id` INTEGER NOT NULL, `chapter_index` INTEGER NOT NULL, `title` TEXT, `start_ms` INTEGER NOT NULL, `end_ms` INTEGER NOT NULL, FOREIGN KEY(`audiobook_id`) REFERENCES `audiobooks`(`id`) ON DELETE CASCADE ON UPDATE NO ACTION)");
                // This unique index rejects two chapters with the same chapter_index for one
                // audiobook.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_audiobook_chapters_audiobook_id_chapter_index` ON `audiobook_chapters` (`audiobook_id`, `chapter_index`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobook_chapters_audiobook_id` ON `audiobook_chapters` (`audiobook_id`)");
                return;
            case 1:
                // Adding a NOT NULL column to a table that may already hold rows needs a default,
                // so existing sources get 'IDLE'.
                database.execSQL("ALTER TABLE `audiobook_sources` ADD COLUMN `last_scan_state` TEXT NOT NULL DEFAULT 'IDLE'");
                // ALTER TABLE ADD COLUMN has no IF NOT EXISTS form, so running this step twice
                // fails with a duplicate-column error; existing rows get NULL here.
                database.execSQL("ALTER TABLE `audiobook_sources` ADD COLUMN `last_scan_epoch` INTEGER");
                database.execSQL("ALTER TABLE `audiobook_sources` ADD COLUMN `last_error` TEXT");
                return;
            case 2:
                // Existing audiobooks get NULL overrides, which the title-ordering query in
                // AudiobookDaoImpl then passes over in favour of title.
                database.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `override_title` TEXT");
                database.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `override_author` TEXT");
                database.execSQL("ALTER TABLE `audiobooks` ADD COLUMN `override_cover_art` BLOB");
                return;
            case 3:
                // Both indexes cover the two columns that observeAudiobooks reads through COALESCE
                // for its ordering.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobooks_override_title` ON `audiobooks` (`override_title`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_audiobooks_title` ON `audiobooks` (`title`)");
                return;
            // Every step outside 0 to 3, including negative values, lands here.
            default:
                // The composite primary key stops one audiobook from joining the same collection
                // twice. ON DELETE CASCADE, where foreign keys are enforced, removes membership
                // rows when their collection or audiobook is deleted.
                executeStatements(database,
                    "CREATE TABLE IF NOT EXISTS `audiobook_collections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `cover_art` BLOB, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)",
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_audiobook_collections_name` ON `audiobook_collections` (`name`)",
                    "CREATE TABLE IF NOT EXISTS `audiobook_collection_members` (`collection_id` INTEGER NOT NULL, `audiobook_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, PRIMARY KEY(`collection_id`, `audiobook_id`), FOREIGN KEY(`collection_id`) REFERENCES `audiobook_collections`(`id`) ON DELETE CASCADE ON UPDATE NO ACTION, FOREIGN KEY(`audiobook_id`) REFERENCES `audiobooks`(`id`) ON DELETE CASCADE ON UPDATE NO ACTION)",
                    "CREATE INDEX IF NOT EXISTS `index_collection_members_collection_id` ON `audiobook_collection_members` (`collection_id`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_members_audiobook_id` ON `audiobook_collection_members` (`audiobook_id`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_members_sort` ON `audiobook_collection_members` (`collection_id`, `sort_order`)");
                return;
        }
    }

    /** Runs each statement in order. */
    private static void executeStatements(SupportSQLiteDatabase database, String... statements) {
        // An exception from execSQL ends the loop, so the statements after the failing one are not
        // run.
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }
}
