/*
 * Supplies the SQL text for fixed write statements on the audiobook, audiobook source, collection
 * and speaking-practice tables; the variant number picks the text, and because
 * SharedSQLiteStatement calls createQuery() to build the statement it reuses for this instance,
 * the final variant keeps that statement matched to one text.
 */
package app.audiobook;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Besides DELETE statements, variants 3, 6, 20, 23, 24, 25 and 29 return UPDATE statements.
 */
public final class DeleteSqlQuery extends SharedSQLiteStatement {
    /**
     * Values 0 to 7 and 20 to 29 each pick a listed statement, and any other value gets the
     * default.
     */
    public final int variant;

    public DeleteSqlQuery(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Two placeholders, bound by position: the source id at index 1 and the uri at
                // index 2.
                return "DELETE FROM audiobooks WHERE source_id = ? AND uri = ?";
            case 1:
                return "DELETE FROM audiobook_sources WHERE id = ?";
            case 2:
                return "DELETE FROM audiobook_sources WHERE uri = ?";
            case 3:
                // The binding order is state, epoch and error, then the source id at index 4.
                return "UPDATE audiobook_sources SET last_scan_state = ?, last_scan_epoch = ?, last_error = ? WHERE id = ?";
            // Variants 20 to 29 are the audiobook and collection DAO statements.
            case 20:
                return "UPDATE audiobook_collection_members SET sort_order = ? WHERE collection_id = ? AND audiobook_id = ?";
            case 21:
                return "DELETE FROM audiobook_collections WHERE id = ?";
            case 22:
                return "DELETE FROM audiobook_collection_members WHERE collection_id = ? AND audiobook_id = ?";
            case 23:
                return "UPDATE audiobook_collections SET updated_at = ? WHERE id = ?";
            case 24:
                return "UPDATE audiobook_collections SET name = ?, updated_at = ? WHERE id = ?";
            case 25:
                return "UPDATE audiobook_collections SET cover_art = ?, updated_at = ? WHERE id = ?";
            case 26:
                return "DELETE FROM audiobook_chapters WHERE audiobook_id = ?";
            case 27:
                return "DELETE FROM audiobooks WHERE id = ?";
            case 28:
                return "DELETE FROM audiobooks WHERE source_id = ?";
            case 29:
                // Four placeholders: chapter index, position, timestamp, then the row id.
                return "UPDATE audiobooks SET last_chapter_index = ?, last_position_ms = ?, last_scan_epoch_ms = ? WHERE id = ?";
            case 4:
                return "DELETE FROM speaking_active_session_sentences WHERE sessionId = ?";
            case 5:
                return "DELETE FROM speaking_practice_sentences WHERE cachedAtEpochMs < ?";
            case 6:
                // Seven placeholders, with localId last at index 7.
                return "UPDATE speaking_practice_attempts SET synced = ?, remoteAttemptId = ?, errorCount = ?, lastErrorMessage = ?, queuedForReview = ?, nextReviewAtEpochMs = ? WHERE localId = ?";
            case 7:
                // Has no placeholders, since the WHERE clause uses only constants, so nothing
                // needs binding.
                return "DELETE FROM speaking_practice_attempts WHERE synced = 1 AND remoteAttemptId IS NOT NULL";
            // Any variant not listed, for example 8 or 30, lands here and deletes every row of
            // speaking_active_session, because the statement has no WHERE clause.
            default:
                return "DELETE FROM speaking_active_session";
        }
    }
}
