/*
 * Turns audiobook entities into rows for Room's batch inserts. One adapter class serves five
 * tables, and the kind fixed at construction picks both the INSERT text in createQuery and the
 * field order in bind. Room prepares the statement from createQuery and then calls bind once per
 * entity, so the two switches must agree case by case. The static helpers bind nullable values as
 * SQL NULL, and bindAudiobook is shared with AudiobookUpdateAdapter so both write the 13 audiobook
 * columns in one order.
 */
package app.audiobook;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import audiobook.ScanStatus;
import audiobook.SourceType;

import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity;

/**
 * Insertion adapters of the audiobook database, one per kind: 7 collections (ABORT on a taken
 * name), 8 collection members (IGNORE), 9 audiobooks, 10 chapters, 11 sources (REPLACE). The
 * bind order follows the column order of each INSERT.
 */
public final class AudiobookInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Chosen once per instance. Any value other than 7, 8, 9 or 10 falls to the sources statement
     * in both switches, and bind casts the value to that kind's entity, so passing a different
     * entity throws ClassCastException.
     */
    public final int kind;

    public AudiobookInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        switch (kind) {
            case 7:
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns a new
                // id; an entity with id 5 is written as id 5.
                return "INSERT OR ABORT INTO `audiobook_collections` (`id`,`name`,`cover_art`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?)";
            case 8:
                // The members table's key is the (collection_id, audiobook_id) pair, so adding a
                // book that is already in the collection is skipped without an error and its
                // sort_order stays as it was.
                return "INSERT OR IGNORE INTO `audiobook_collection_members` (`collection_id`,`audiobook_id`,`sort_order`) VALUES (?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `audiobooks` (`id`,`source_id`,`uri`,`title`,`author`,`duration_ms`,`cover_art`,`override_title`,`override_author`,`override_cover_art`,`last_chapter_index`,`last_position_ms`,`last_scan_epoch_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            case 10:
                return "INSERT OR ABORT INTO `audiobook_chapters` (`id`,`audiobook_id`,`chapter_index`,`title`,`start_ms`,`end_ms`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                // With REPLACE, an insert whose id already exists replaces that row rather than
                // failing.
                return "INSERT OR REPLACE INTO `audiobook_sources` (`id`,`uri`,`type`,`display_name`,`added_at`,`last_scan_state`,`last_scan_epoch`,`last_error`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object value) {
        switch (kind) {
            case 7: {
                AudiobookCollectionEntity entity = (AudiobookCollectionEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getName());
                bindBlob(statement, 3, entity.getCoverArt());
                statement.bindLong(4, entity.getCreatedAt());
                statement.bindLong(5, entity.getUpdatedAt());
                return;
            }
            case 8: {
                AudiobookCollectionMemberEntity entity = (AudiobookCollectionMemberEntity) value;
                statement.bindLong(1, entity.getCollectionId());
                statement.bindLong(2, entity.getAudiobookId());
                statement.bindLong(3, entity.getSortOrder());
                return;
            }
            case 9:
                bindAudiobook(statement, (AudiobookEntity) value, 1);
                return;
            case 10: {
                AudiobookChapterEntity entity = (AudiobookChapterEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAudiobookId());
                statement.bindLong(3, entity.getChapterIndex());
                bindString(statement, 4, entity.getTitle());
                statement.bindLong(5, entity.getStartMs());
                statement.bindLong(6, entity.getEndMs());
                return;
            }
            default: {
                AudiobookSourceEntity entity = (AudiobookSourceEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getUri());
                // Enums are stored by name as TEXT, and scanStatus and sourceType read them back
                // with valueOf. Renaming an enum constant therefore leaves stored rows unreadable,
                // because valueOf throws IllegalArgumentException for a name it does not know.
                statement.bindString(3, entity.getType().name());
                statement.bindString(4, entity.getDisplayName());
                statement.bindLong(5, entity.getAddedAtEpochMillis());
                statement.bindString(6, entity.getLastScanState().name());
                bindLong(statement, 7, entity.getLastScanEpochMillis());
                bindString(statement, 8, entity.getLastErrorMessage());
            }
        }
    }

    /** Binds the 13 audiobook columns from [first] on, in table order; returns the next index. */
    static int bindAudiobook(SupportSQLiteStatement statement, AudiobookEntity entity, int first) {
        // Example: with first = 1 the id goes to position 1 and last_scan_epoch_ms to position 13,
        // and 14 is returned; AudiobookUpdateAdapter binds its WHERE id at that 14.
        statement.bindLong(first, entity.getId());
        statement.bindLong(first + 1, entity.getSourceId());
        statement.bindString(first + 2, entity.getUri());
        bindString(statement, first + 3, entity.getTitle());
        bindString(statement, first + 4, entity.getAuthor());
        bindLong(statement, first + 5, entity.getDurationMs());
        bindBlob(statement, first + 6, entity.getCoverArt());
        bindString(statement, first + 7, entity.getOverrideTitle());
        bindString(statement, first + 8, entity.getOverrideAuthor());
        bindBlob(statement, first + 9, entity.getOverrideCoverArt());
        Integer chapterIndex = entity.getLastChapterIndex();
        // The last chapter index is an Integer, so it is widened to Long before it goes to the
        // nullable bindLong helper; null stays null and binds SQL NULL.
        bindLong(statement, first + 10, chapterIndex == null ? null : Long.valueOf(chapterIndex));
        bindLong(statement, first + 11, entity.getLastPositionMs());
        statement.bindLong(first + 12, entity.getLastScanEpochMs());
        return first + 13;
    }

    /**
     * Each of these helpers binds SQL NULL for a null value and otherwise the value itself, so the
     * statement's own bind methods are only ever called with non-null values.
     */
    static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    static void bindBlob(SupportSQLiteStatement statement, int index, byte[] value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindBlob(index, value);
        }
    }

    /** The stored names of the two enums read back by the query callables. */
    static ScanStatus scanStatus(String name) {
        return ScanStatus.valueOf(name);
    }

    static SourceType sourceType(String name) {
        return SourceType.valueOf(name);
    }
}
