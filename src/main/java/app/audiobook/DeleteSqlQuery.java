package app.audiobook;

/**
 * Returns one fixed SQL string per variant. Variants 3 and 6 are UPDATE statements and the rest
 * are DELETEs.
 */
public final class DeleteSqlQuery extends n7.z_2 {
    public final int variant;

    public DeleteSqlQuery(n7.u_2 database, int variant) {
        this.variant = variant;
        super(database);
    }

    @Override
    public final String e() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM audiobooks WHERE source_id = ? AND uri = ?";
            case 1:
                return "DELETE FROM audiobook_sources WHERE id = ?";
            case 2:
                return "DELETE FROM audiobook_sources WHERE uri = ?";
            case 3:
                // Four placeholders, bound in order: state, epoch, error, then the row id.
                return "UPDATE audiobook_sources SET last_scan_state = ?, last_scan_epoch = ?, last_error = ? WHERE id = ?";
            case 4:
                return "DELETE FROM speaking_active_session_sentences WHERE sessionId = ?";
            case 5:
                return "DELETE FROM speaking_practice_sentences WHERE cachedAtEpochMs < ?";
            case 6:
                // Seven placeholders, with localId bound last.
                return "UPDATE speaking_practice_attempts SET synced = ?, remoteAttemptId = ?, errorCount = ?, lastErrorMessage = ?, queuedForReview = ?, nextReviewAtEpochMs = ? WHERE localId = ?";
            case 7:
                // No placeholders. Removes only rows with synced = 1 and a remote id.
                return "DELETE FROM speaking_practice_attempts WHERE synced = 1 AND remoteAttemptId IS NOT NULL";
            // Any variant outside 0 to 7 clears the whole speaking_active_session table.
            default:
                return "DELETE FROM speaking_active_session";
        }
    }
}
