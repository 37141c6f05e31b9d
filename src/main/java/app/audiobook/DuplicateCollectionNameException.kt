/*
 * Signals a collection name that already exists, keeping the SQLite constraint error as its cause.
 */
package app.audiobook

import android.database.sqlite.SQLiteConstraintException

class DuplicateCollectionNameException : Exception {
    constructor(attemptedName: String, cause: SQLiteConstraintException) :
            super("Collection name '$attemptedName' already exists", cause)
}
