/*
 * Runs collection writes for audiobooks on the IO dispatcher and turns unique-name violations into
 * DuplicateCollectionNameException, while reads pass straight through as a Flow from the DAO.
 * Adding and removing a member both go through CollectionMemberCoroutine, which the two callers
 * tell apart by passing mode 0 or 1.
 */
package app.audiobook

import android.database.sqlite.SQLiteConstraintException
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionDao
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Holds a single AudiobookCollectionDao, fixed at construction. Callers also name this class
 * audiobook.AudiobookCollectionRepository.
 */
class CollectionDaoHolder(@JvmField val dao: AudiobookCollectionDao) {
    fun observeCollections(): Flow<List<AudiobookCollectionWithMembers>> = dao.observeCollections()

    /**
     * Creates a collection, optionally with a first audiobook; returns its id. A name that is
     * already taken throws DuplicateCollectionNameException.
     */
    suspend fun createCollection(name: String, initialAudiobookId: Long? = null): Long = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        // The unique index on collection names makes a taken name fail the insert with
        // SQLiteConstraintException, which is rethrown with the name attached.
        val id = try {
            dao.insertCollection(AudiobookCollectionEntity(name = name, coverArt = null, createdAt = now, updatedAt = now))
        } catch (e: SQLiteConstraintException) {
            throw DuplicateCollectionNameException(name, e)
        }
        // The first audiobook is added as a separate write, after the insert has returned the new
        // collection's id.
        if (initialAudiobookId != null) addAudiobook(id, initialAudiobookId)
        id
    }

    suspend fun renameCollection(collectionId: Long, name: String) = withContext(Dispatchers.IO) {
        // Renaming a collection to a name another collection holds hits the same unique index and
        // throws DuplicateCollectionNameException; the update is stamped with the current time.
        try {
            dao.renameCollection(collectionId, name, System.currentTimeMillis())
        } catch (e: SQLiteConstraintException) {
            throw DuplicateCollectionNameException(name, e)
        }
    }

    suspend fun deleteCollection(collectionId: Long) = withContext(Dispatchers.IO) {
        dao.deleteCollection(collectionId)
    }

    suspend fun addAudiobook(collectionId: Long, audiobookId: Long) = withContext(Dispatchers.IO) {
        CollectionMemberCoroutine(0, this@CollectionDaoHolder, collectionId, audiobookId)()
    }

    suspend fun removeAudiobook(collectionId: Long, audiobookId: Long) = withContext(Dispatchers.IO) {
        CollectionMemberCoroutine(1, this@CollectionDaoHolder, collectionId, audiobookId)()
    }

    suspend fun updateCollectionCover(collectionId: Long, cover: ByteArray?) = withContext(Dispatchers.IO) {
        dao.updateCollectionCover(collectionId, cover, System.currentTimeMillis())
    }
}
