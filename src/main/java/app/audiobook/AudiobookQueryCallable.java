/*
 * Reads rows from Room queries on the audiobook tables into AudiobookEntity objects, some of them
 * paired with chapter lists. The caller builds one AudiobookQueryCallable per query from a bound
 * RoomSQLiteQuery and a kind number. call() routes on that number to one reader, and finalize()
 * routes on it again to decide whether it releases the statement. Readers that attach chapters run
 * inside a transaction: they walk the cursor once to collect the distinct audiobook ids, hand that
 * map to the DAO's loadChaptersInto, rewind, and then build their results. Kinds 2 to 5 and
 * unknown kinds release the statement at the end of call(), while kinds 0 and 1 release it only in
 * finalize().
 */
package app.audiobook;

import android.database.Cursor;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase_Impl;
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of several read queries on the DAO's database, chosen by queryKind. Kinds 0, 1, 5 and
 * any other value return AudiobookWithChapters results. Kinds 2 and 3 return one AudiobookEntity
 * or null, and kind 4 returns a list of strings.
 */
public final class AudiobookQueryCallable implements Callable {
    /**
     * The caller binds it before construction, and every reader uses it. Kinds 2 to 5 and unknown
     * kinds call release() on it in a finally block, so after one call() it is back in Room's
     * shared query pool and may be rebound by another query. Kinds 0 and 1 leave it bound across
     * calls.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Supplies both the database that every reader queries and loadChaptersInto, which receives
     * the id map in the chapter-attaching kinds.
     */
    public final AudiobookDaoImpl audiobookDao;
    /**
     * Both call() and finalize() switch on this value, so changing which kinds release their
     * statement means keeping the two switches in step. Values other than 0 to 5 fall to the
     * default branch in each.
     */
    public final int queryKind;

    /**
     * Stores the three arguments without checks, so a null DAO or statement only fails later, in
     * call() or, for kinds 0 and 1, in finalize().
     */
    public AudiobookQueryCallable(AudiobookDaoImpl audiobookDao, RoomSQLiteQuery statement, int queryKind) {
        this.queryKind = queryKind;
        this.audiobookDao = audiobookDao;
        this.statement = statement;
    }

    // Queries 0 and 1 keep their statement until this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Kinds 0 and 1 release the statement here and return without calling super.finalize().
        // Every other kind releases it at the end of call() instead, so here it only chains to the
        // superclass finalizer.
        switch (this.queryKind) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        // Each kind maps to one reader. Kinds 2 and 3 reach readers with identical mapping code,
        // and so do kind 5 and the default. Kind 1 maps rows the same way as kind 5 and the
        // default, and differs only in when the statement is released.
        switch (this.queryKind) {
            case 0:
                return callGetAllWithChapters();
            case 1:
                return callFirstWithChapters();
            case 2:
                return callFirstEntity();
            case 3:
                return callAnotherFirstEntity();
            case 4:
                return callStringColumn();
            case 5:
                return loadFirstWithChaptersAndRelease();
            default:
                return callFirstWithChaptersAndRelease();
        }
    }

    /**
     * Returns one AudiobookWithChapters per row, in cursor order. An empty result gives an empty
     * list, never null. Cursor reading and chapter loading run between c() and j(), and o() is
     * reached only after every row has been built.
     */
    private Object callGetAllWithChapters() {
        // The transaction spans both the audiobook query and the chapter loading, so both reads
        // happen within one transaction.
        RoomDatabase database = this.audiobookDao.database;
        // begin transaction
        database.beginTransaction();
        try {
            // Passing true lets Room copy the result into memory when it is larger than one cursor
            // window. The cursor is walked twice below, so both passes then see the same rows.
            Cursor query = DBUtil.query(database, this.statement, true);
            try {
                // Each lookup throws if the column is absent, so the query must select all
                // thirteen columns under these exact names, even though the first pass uses only
                // the id.
                int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
                int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(query, "source_id");
                int uriColumn = CursorUtil.getColumnIndexOrThrow(query, "uri");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(query, "title");
                int authorColumn = CursorUtil.getColumnIndexOrThrow(query, "author");
                int durationMsColumn = CursorUtil.getColumnIndexOrThrow(query, "duration_ms");
                int coverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "cover_art");
                int overrideTitleColumn = CursorUtil.getColumnIndexOrThrow(query, "override_title");
                int overrideAuthorColumn = CursorUtil.getColumnIndexOrThrow(query, "override_author");
                int overrideCoverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "override_cover_art");
                int lastChapterIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "last_chapter_index");
                int lastPositionMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_position_ms");
                int lastScanEpochMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_scan_epoch_ms");
                // One empty chapter list per audiobook id, filled in a single pass afterwards.
                LongSparseArray chaptersById = new LongSparseArray<>();
                // Duplicate ids share one entry. For example, rows with ids 7, 7 and 9 leave two
                // keys, 7 and 9, and both rows with id 7 later receive the same list object.
                while (query.moveToNext()) {
                    long id = query.getLong(idColumn);
                    if (!chaptersById.containsKey(id)) {
                        chaptersById.put(id, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row. Without it, the second loop's first
                // moveToNext() would return false, and the result would be empty even though rows
                // matched.
                query.moveToPosition(-1);
                // Receives the map while every list is still empty and before any result object
                // holds one. Whatever it puts into those lists is what the results carry.
                this.audiobookDao.loadChaptersInto(chaptersById);
                // Sized from the row count, with one element per row, duplicate ids included. An
                // empty result gives an empty list.
                ArrayList list = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    // id, source_id and last_scan_epoch_ms are read as primitives with no null
                    // check. Every other column goes through isNull, so SQL NULL becomes a Java
                    // null.
                    long id = query.getLong(idColumn);
                    long sourceId = query.getLong(sourceIdColumn);
                    String uri = query.isNull(uriColumn) ? null : query.getString(uriColumn);
                    String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                    String author = query.isNull(authorColumn) ? null : query.getString(authorColumn);
                    // Long.valueOf and Integer.valueOf run only when the column is not NULL, so a
                    // stored 0 and NULL stay distinct as 0 and null.
                    Long durationMs = query.isNull(durationMsColumn) ? null : Long.valueOf(query.getLong(durationMsColumn));
                    byte[] coverArt = query.isNull(coverArtColumn) ? null : query.getBlob(coverArtColumn);
                    String overrideTitle = query.isNull(overrideTitleColumn) ? null : query.getString(overrideTitleColumn);
                    String overrideAuthor = query.isNull(overrideAuthorColumn) ? null : query.getString(overrideAuthorColumn);
                    byte[] overrideCoverArt = query.isNull(overrideCoverArtColumn) ? null : query.getBlob(overrideCoverArtColumn);
                    Integer lastChapterIndex = query.isNull(lastChapterIndexColumn) ? null : Integer.valueOf(query.getInt(lastChapterIndexColumn));
                    Long lastPositionMs = query.isNull(lastPositionMsColumn) ? null : Long.valueOf(query.getLong(lastPositionMsColumn));
                    long lastScanEpochMs = query.getLong(lastScanEpochMsColumn);
                    AudiobookEntity audiobookEntity = new AudiobookEntity(id, sourceId, uri, title, author, durationMs,
                            coverArt, overrideTitle, overrideAuthor, overrideCoverArt, lastChapterIndex, lastPositionMs,
                            lastScanEpochMs);
                    // The id is read again from the same row. The first pass put every id in the
                    // map, so this lookup finds a list for every row.
                    ArrayList chapters = (ArrayList) chaptersById.get(query.getLong(idColumn));
                    list.add(new AudiobookWithChapters(audiobookEntity, chapters));
                }
                // set transaction successful
                database.setTransactionSuccessful();
                return list;
            } finally {
                // Closes the cursor in the inner finally, before the outer finally ends the
                // transaction, so the cursor is gone by the time the transaction ends.
                query.close();
            }
        } finally {
            // end transaction
            database.endTransaction();
        }
    }

    /**
     * Kind 1 uses the same two-pass reading as kind 0 but builds only the first row, and returns
     * null when the result is empty. The map handed to loadChaptersInto still holds every distinct
     * id in the result, not just the first one. The statement stays bound, and finalize() releases
     * it.
     */
    private Object callFirstWithChapters() {
        RoomDatabase database = this.audiobookDao.database;
        database.beginTransaction();
        try {
            // Uses the same copy flag as kind 0, because this cursor is also walked twice: once
            // for ids and once for the first row.
            Cursor query = DBUtil.query(database, this.statement, true);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
                int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(query, "source_id");
                int uriColumn = CursorUtil.getColumnIndexOrThrow(query, "uri");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(query, "title");
                int authorColumn = CursorUtil.getColumnIndexOrThrow(query, "author");
                int durationMsColumn = CursorUtil.getColumnIndexOrThrow(query, "duration_ms");
                int coverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "cover_art");
                int overrideTitleColumn = CursorUtil.getColumnIndexOrThrow(query, "override_title");
                int overrideAuthorColumn = CursorUtil.getColumnIndexOrThrow(query, "override_author");
                int overrideCoverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "override_cover_art");
                int lastChapterIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "last_chapter_index");
                int lastPositionMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_position_ms");
                int lastScanEpochMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_scan_epoch_ms");
                LongSparseArray chaptersById = new LongSparseArray<>();
                while (query.moveToNext()) {
                    long id = query.getLong(idColumn);
                    if (!chaptersById.containsKey(id)) {
                        chaptersById.put(id, new ArrayList<>());
                    }
                }
                query.moveToPosition(-1);
                this.audiobookDao.loadChaptersInto(chaptersById);
                AudiobookWithChapters audiobookWithChapters;
                // Returns false only when the result has no rows, and that case yields null rather
                // than an empty object. Any rows after the first are ignored.
                if (query.moveToFirst()) {
                    long id = query.getLong(idColumn);
                    long sourceId = query.getLong(sourceIdColumn);
                    String uri = query.isNull(uriColumn) ? null : query.getString(uriColumn);
                    String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                    String author = query.isNull(authorColumn) ? null : query.getString(authorColumn);
                    Long durationMs = query.isNull(durationMsColumn) ? null : Long.valueOf(query.getLong(durationMsColumn));
                    byte[] coverArt = query.isNull(coverArtColumn) ? null : query.getBlob(coverArtColumn);
                    String overrideTitle = query.isNull(overrideTitleColumn) ? null : query.getString(overrideTitleColumn);
                    String overrideAuthor = query.isNull(overrideAuthorColumn) ? null : query.getString(overrideAuthorColumn);
                    byte[] overrideCoverArt = query.isNull(overrideCoverArtColumn) ? null : query.getBlob(overrideCoverArtColumn);
                    Integer lastChapterIndex = query.isNull(lastChapterIndexColumn) ? null : Integer.valueOf(query.getInt(lastChapterIndexColumn));
                    Long lastPositionMs = query.isNull(lastPositionMsColumn) ? null : Long.valueOf(query.getLong(lastPositionMsColumn));
                    long lastScanEpochMs = query.getLong(lastScanEpochMsColumn);
                    AudiobookEntity audiobookEntity = new AudiobookEntity(id, sourceId, uri, title, author, durationMs,
                            coverArt, overrideTitle, overrideAuthor, overrideCoverArt, lastChapterIndex, lastPositionMs,
                            lastScanEpochMs);
                    ArrayList chapters = (ArrayList) chaptersById.get(query.getLong(idColumn));
                    audiobookWithChapters = new AudiobookWithChapters(audiobookEntity, chapters);
                } else {
                    audiobookWithChapters = null;
                }
                // Reached in both the found and the empty case, so a query with no rows still ends
                // the transaction as successful.
                database.setTransactionSuccessful();
                return audiobookWithChapters;
            } finally {
                query.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Kind 2 maps only the first row to an AudiobookEntity, with no transaction and no chapter
     * load. Passing false means Room does not copy the cursor; it is read once, so no rewind is
     * needed.
     */
    private Object callFirstEntity() {
        AudiobookDatabase_Impl database = this.audiobookDao.database;
        Cursor query = DBUtil.query(database, this.statement, false);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
            int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(query, "source_id");
            int uriColumn = CursorUtil.getColumnIndexOrThrow(query, "uri");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(query, "title");
            int authorColumn = CursorUtil.getColumnIndexOrThrow(query, "author");
            int durationMsColumn = CursorUtil.getColumnIndexOrThrow(query, "duration_ms");
            int coverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "cover_art");
            int overrideTitleColumn = CursorUtil.getColumnIndexOrThrow(query, "override_title");
            int overrideAuthorColumn = CursorUtil.getColumnIndexOrThrow(query, "override_author");
            int overrideCoverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "override_cover_art");
            int lastChapterIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "last_chapter_index");
            int lastPositionMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_position_ms");
            int lastScanEpochMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_scan_epoch_ms");
            // Stays null when moveToFirst finds no row.
            AudiobookEntity audiobookEntity = null;
            if (query.moveToFirst()) {
                long id = query.getLong(idColumn);
                long sourceId = query.getLong(sourceIdColumn);
                String uri = query.isNull(uriColumn) ? null : query.getString(uriColumn);
                String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                String author = query.isNull(authorColumn) ? null : query.getString(authorColumn);
                Long durationMs = query.isNull(durationMsColumn) ? null : Long.valueOf(query.getLong(durationMsColumn));
                byte[] coverArt = query.isNull(coverArtColumn) ? null : query.getBlob(coverArtColumn);
                String overrideTitle = query.isNull(overrideTitleColumn) ? null : query.getString(overrideTitleColumn);
                String overrideAuthor = query.isNull(overrideAuthorColumn) ? null : query.getString(overrideAuthorColumn);
                byte[] overrideCoverArt = query.isNull(overrideCoverArtColumn) ? null : query.getBlob(overrideCoverArtColumn);
                Integer lastChapterIndex = query.isNull(lastChapterIndexColumn) ? null : Integer.valueOf(query.getInt(lastChapterIndexColumn));
                Long lastPositionMs = query.isNull(lastPositionMsColumn) ? null : Long.valueOf(query.getLong(lastPositionMsColumn));
                long lastScanEpochMs = query.getLong(lastScanEpochMsColumn);
                audiobookEntity = new AudiobookEntity(id, sourceId, uri, title, author, durationMs, coverArt,
                        overrideTitle, overrideAuthor, overrideCoverArt, lastChapterIndex, lastPositionMs,
                        lastScanEpochMs);
            }
            return audiobookEntity;
        } finally {
            // Close comes before release, and both run even when a column lookup throws, so the
            // statement goes back to the pool on failure too.
            query.close();
            this.statement.release();
        }
    }

    /**
     * Kind 3 has the same mapping and release as callFirstEntity, line for line. The two kinds
     * differ only by the SQL bound into their statements.
     */
    private Object callAnotherFirstEntity() {
        AudiobookDatabase_Impl database = this.audiobookDao.database;
        Cursor query = DBUtil.query(database, this.statement, false);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
            int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(query, "source_id");
            int uriColumn = CursorUtil.getColumnIndexOrThrow(query, "uri");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(query, "title");
            int authorColumn = CursorUtil.getColumnIndexOrThrow(query, "author");
            int durationMsColumn = CursorUtil.getColumnIndexOrThrow(query, "duration_ms");
            int coverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "cover_art");
            int overrideTitleColumn = CursorUtil.getColumnIndexOrThrow(query, "override_title");
            int overrideAuthorColumn = CursorUtil.getColumnIndexOrThrow(query, "override_author");
            int overrideCoverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "override_cover_art");
            int lastChapterIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "last_chapter_index");
            int lastPositionMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_position_ms");
            int lastScanEpochMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_scan_epoch_ms");
            AudiobookEntity audiobookEntity = null;
            if (query.moveToFirst()) {
                long id = query.getLong(idColumn);
                long sourceId = query.getLong(sourceIdColumn);
                String uri = query.isNull(uriColumn) ? null : query.getString(uriColumn);
                String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                String author = query.isNull(authorColumn) ? null : query.getString(authorColumn);
                Long durationMs = query.isNull(durationMsColumn) ? null : Long.valueOf(query.getLong(durationMsColumn));
                byte[] coverArt = query.isNull(coverArtColumn) ? null : query.getBlob(coverArtColumn);
                String overrideTitle = query.isNull(overrideTitleColumn) ? null : query.getString(overrideTitleColumn);
                String overrideAuthor = query.isNull(overrideAuthorColumn) ? null : query.getString(overrideAuthorColumn);
                byte[] overrideCoverArt = query.isNull(overrideCoverArtColumn) ? null : query.getBlob(overrideCoverArtColumn);
                Integer lastChapterIndex = query.isNull(lastChapterIndexColumn) ? null : Integer.valueOf(query.getInt(lastChapterIndexColumn));
                Long lastPositionMs = query.isNull(lastPositionMsColumn) ? null : Long.valueOf(query.getLong(lastPositionMsColumn));
                long lastScanEpochMs = query.getLong(lastScanEpochMsColumn);
                audiobookEntity = new AudiobookEntity(id, sourceId, uri, title, author, durationMs, coverArt,
                        overrideTitle, overrideAuthor, overrideCoverArt, lastChapterIndex, lastPositionMs,
                        lastScanEpochMs);
            }
            return audiobookEntity;
        } finally {
            query.close();
            this.statement.release();
        }
    }

    /**
     * Kind 4 reads column 0 of every row by position, not by name, so the order of the query's
     * select list decides what is read. Any further columns are ignored.
     */
    private Object callStringColumn() {
        AudiobookDatabase_Impl database = this.audiobookDao.database;
        // Uses an uncopied cursor and no transaction, since a single forward pass needs neither a
        // rewind nor a chapter load.
        Cursor query = DBUtil.query(database, this.statement, false);
        try {
            ArrayList list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // A NULL in column 0 adds a null element instead of being skipped, so the list
                // size always equals the row count; an empty result gives an empty list.
                list.add(query.isNull(0) ? null : query.getString(0));
            }
            return list;
        } finally {
            query.close();
            this.statement.release();
        }
    }

    /**
     * Kind 5 reads exactly like callFirstWithChapters and also releases the statement in the inner
     * finally. The release therefore comes after the cursor closes but before the transaction
     * ends, and it happens even when reading throws.
     */
    private Object loadFirstWithChaptersAndRelease() {
        RoomDatabase database = this.audiobookDao.database;
        database.beginTransaction();
        try {
            Cursor query = DBUtil.query(database, this.statement, true);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
                int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(query, "source_id");
                int uriColumn = CursorUtil.getColumnIndexOrThrow(query, "uri");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(query, "title");
                int authorColumn = CursorUtil.getColumnIndexOrThrow(query, "author");
                int durationMsColumn = CursorUtil.getColumnIndexOrThrow(query, "duration_ms");
                int coverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "cover_art");
                int overrideTitleColumn = CursorUtil.getColumnIndexOrThrow(query, "override_title");
                int overrideAuthorColumn = CursorUtil.getColumnIndexOrThrow(query, "override_author");
                int overrideCoverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "override_cover_art");
                int lastChapterIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "last_chapter_index");
                int lastPositionMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_position_ms");
                int lastScanEpochMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_scan_epoch_ms");
                // LongSparseArray keeps its keys sorted, so rows with ids 4 and then 2 give keys 2
                // and 4. Only the list for the first row, id 4, ends up in the result.
                LongSparseArray chaptersById = new LongSparseArray<>();
                while (query.moveToNext()) {
                    long id = query.getLong(idColumn);
                    if (!chaptersById.containsKey(id)) {
                        chaptersById.put(id, new ArrayList<>());
                    }
                }
                query.moveToPosition(-1);
                this.audiobookDao.loadChaptersInto(chaptersById);
                AudiobookWithChapters audiobookWithChapters;
                if (query.moveToFirst()) {
                    long id = query.getLong(idColumn);
                    long sourceId = query.getLong(sourceIdColumn);
                    String uri = query.isNull(uriColumn) ? null : query.getString(uriColumn);
                    String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                    String author = query.isNull(authorColumn) ? null : query.getString(authorColumn);
                    Long durationMs = query.isNull(durationMsColumn) ? null : Long.valueOf(query.getLong(durationMsColumn));
                    byte[] coverArt = query.isNull(coverArtColumn) ? null : query.getBlob(coverArtColumn);
                    String overrideTitle = query.isNull(overrideTitleColumn) ? null : query.getString(overrideTitleColumn);
                    String overrideAuthor = query.isNull(overrideAuthorColumn) ? null : query.getString(overrideAuthorColumn);
                    byte[] overrideCoverArt = query.isNull(overrideCoverArtColumn) ? null : query.getBlob(overrideCoverArtColumn);
                    Integer lastChapterIndex = query.isNull(lastChapterIndexColumn) ? null : Integer.valueOf(query.getInt(lastChapterIndexColumn));
                    Long lastPositionMs = query.isNull(lastPositionMsColumn) ? null : Long.valueOf(query.getLong(lastPositionMsColumn));
                    long lastScanEpochMs = query.getLong(lastScanEpochMsColumn);
                    AudiobookEntity audiobookEntity = new AudiobookEntity(id, sourceId, uri, title, author, durationMs,
                            coverArt, overrideTitle, overrideAuthor, overrideCoverArt, lastChapterIndex, lastPositionMs,
                            lastScanEpochMs);
                    ArrayList chapters = (ArrayList) chaptersById.get(query.getLong(idColumn));
                    audiobookWithChapters = new AudiobookWithChapters(audiobookEntity, chapters);
                } else {
                    audiobookWithChapters = null;
                }
                // The return still lets the inner finally run first. The cursor closes and the
                // statement is released, and only then does endTransaction run.
                database.setTransactionSuccessful();
                return audiobookWithChapters;
            } finally {
                query.close();
                // The release happens here rather than in finalize(), so this kind does not depend
                // on the garbage collector to return the statement.
                this.statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The default kind is identical to loadFirstWithChaptersAndRelease, so any kind number outside
     * 0 to 5 returns one AudiobookWithChapters or null rather than throwing.
     */
    private Object callFirstWithChaptersAndRelease() {
        RoomDatabase database = this.audiobookDao.database;
        database.beginTransaction();
        try {
            Cursor query = DBUtil.query(database, this.statement, true);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(query, "id");
                int sourceIdColumn = CursorUtil.getColumnIndexOrThrow(query, "source_id");
                int uriColumn = CursorUtil.getColumnIndexOrThrow(query, "uri");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(query, "title");
                int authorColumn = CursorUtil.getColumnIndexOrThrow(query, "author");
                int durationMsColumn = CursorUtil.getColumnIndexOrThrow(query, "duration_ms");
                int coverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "cover_art");
                int overrideTitleColumn = CursorUtil.getColumnIndexOrThrow(query, "override_title");
                int overrideAuthorColumn = CursorUtil.getColumnIndexOrThrow(query, "override_author");
                int overrideCoverArtColumn = CursorUtil.getColumnIndexOrThrow(query, "override_cover_art");
                int lastChapterIndexColumn = CursorUtil.getColumnIndexOrThrow(query, "last_chapter_index");
                int lastPositionMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_position_ms");
                int lastScanEpochMsColumn = CursorUtil.getColumnIndexOrThrow(query, "last_scan_epoch_ms");
                LongSparseArray chaptersById = new LongSparseArray<>();
                while (query.moveToNext()) {
                    long id = query.getLong(idColumn);
                    if (!chaptersById.containsKey(id)) {
                        chaptersById.put(id, new ArrayList<>());
                    }
                }
                query.moveToPosition(-1);
                this.audiobookDao.loadChaptersInto(chaptersById);
                AudiobookWithChapters audiobookWithChapters;
                if (query.moveToFirst()) {
                    long id = query.getLong(idColumn);
                    long sourceId = query.getLong(sourceIdColumn);
                    String uri = query.isNull(uriColumn) ? null : query.getString(uriColumn);
                    String title = query.isNull(titleColumn) ? null : query.getString(titleColumn);
                    String author = query.isNull(authorColumn) ? null : query.getString(authorColumn);
                    Long durationMs = query.isNull(durationMsColumn) ? null : Long.valueOf(query.getLong(durationMsColumn));
                    byte[] coverArt = query.isNull(coverArtColumn) ? null : query.getBlob(coverArtColumn);
                    String overrideTitle = query.isNull(overrideTitleColumn) ? null : query.getString(overrideTitleColumn);
                    String overrideAuthor = query.isNull(overrideAuthorColumn) ? null : query.getString(overrideAuthorColumn);
                    byte[] overrideCoverArt = query.isNull(overrideCoverArtColumn) ? null : query.getBlob(overrideCoverArtColumn);
                    Integer lastChapterIndex = query.isNull(lastChapterIndexColumn) ? null : Integer.valueOf(query.getInt(lastChapterIndexColumn));
                    Long lastPositionMs = query.isNull(lastPositionMsColumn) ? null : Long.valueOf(query.getLong(lastPositionMsColumn));
                    long lastScanEpochMs = query.getLong(lastScanEpochMsColumn);
                    AudiobookEntity audiobookEntity = new AudiobookEntity(id, sourceId, uri, title, author, durationMs,
                            coverArt, overrideTitle, overrideAuthor, overrideCoverArt, lastChapterIndex, lastPositionMs,
                            lastScanEpochMs);
                    // This lookup cannot miss, because the first pass put this row's id into the
                    // map.
                    ArrayList chapters = (ArrayList) chaptersById.get(query.getLong(idColumn));
                    audiobookWithChapters = new AudiobookWithChapters(audiobookEntity, chapters);
                } else {
                    audiobookWithChapters = null;
                }
                database.setTransactionSuccessful();
                return audiobookWithChapters;
            } finally {
                query.close();
                // Release follows close in the same finally. finalize() does not release the
                // statement a second time, because only kinds 0 and 1 release it there.
                this.statement.release();
            }
        } finally {
            // Runs last, after the cursor is closed and the statement released. If an exception
            // skipped setTransactionSuccessful, ending the transaction rolls it back.
            database.endTransaction();
        }
    }
}
