/*
 * Writes Room's delete-by-key and update-by-key statements for the audiobook database from one
 * class: the kind picks the SQL in createQuery and the matching bind order in bind. It reuses
 * AudiobookInsertAdapter's bindAudiobook and bindBlob, so an audiobook row is updated in the same
 * column order it was inserted with.
 */
package app.audiobook;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity;
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity;

/**
 * Delete-or-update adapters of the audiobook database, one per kind: 1 deletes a collection
 * member by its key, 2 updates a collection, 3 updates an audiobook (each by primary key).
 */
public final class AudiobookUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Values other than 1 and 2 select the audiobook update in both switches.
     */
    public final int kind;

    public AudiobookUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        switch (kind) {
            case 1:
                return "DELETE FROM `audiobook_collection_members` WHERE `collection_id` = ? AND `audiobook_id` = ?";
            case 2:
                // The SET includes id, bound to the same value as the WHERE id, so the row keeps
                // its key; for an entity with id 7, both position 1 and position 6 get 7.
                return "UPDATE OR ABORT `audiobook_collections` SET `id` = ?,`name` = ?,`cover_art` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `audiobooks` SET `id` = ?,`source_id` = ?,`uri` = ?,`title` = ?,`author` = ?,`duration_ms` = ?,`cover_art` = ?,`override_title` = ?,`override_author` = ?,`override_cover_art` = ?,`last_chapter_index` = ?,`last_position_ms` = ?,`last_scan_epoch_ms` = ? WHERE `id` = ?";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object value) {
        switch (kind) {
            case 1: {
                // Only the two key columns are bound, so sort_order plays no part in finding the
                // row to delete.
                AudiobookCollectionMemberEntity entity = (AudiobookCollectionMemberEntity) value;
                statement.bindLong(1, entity.getCollectionId());
                statement.bindLong(2, entity.getAudiobookId());
                return;
            }
            case 2: {
                AudiobookCollectionEntity entity = (AudiobookCollectionEntity) value;
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getName());
                AudiobookInsertAdapter.bindBlob(statement, 3, entity.getCoverArt());
                statement.bindLong(4, entity.getCreatedAt());
                statement.bindLong(5, entity.getUpdatedAt());
                statement.bindLong(6, entity.getId());
                return;
            }
            default: {
                AudiobookEntity entity = (AudiobookEntity) value;
                // bindAudiobook fills positions 1 to 13 and returns 14, which is the WHERE id
                // parameter.
                int next = AudiobookInsertAdapter.bindAudiobook(statement, entity, 1);
                statement.bindLong(next, entity.getId());
            }
        }
    }
}
