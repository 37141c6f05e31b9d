package app.audiobook

import android.content.Context
import android.content.Intent
import android.net.Uri
import audiobook.ScanStatus
import audiobook.SourceType
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceDao
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AudiobookSourceRepository(
    @JvmField val dao: AudiobookSourceDao,
    @JvmField val context: Context,
) {
    // Callers also reach the DAO as sourceDao.
    val sourceDao: AudiobookSourceDao get() = dao

    fun observeSources(): Flow<List<AudiobookSource>> =
        dao.observeSources().map { list -> list.map { toRecord(this, it) } }

    suspend fun getSources(): List<AudiobookSource> =
        withContext(Dispatchers.IO) { dao.getAll().map { toRecord(this@AudiobookSourceRepository, it) } }

    suspend fun getSource(sourceId: Long): AudiobookSource? =
        withContext(Dispatchers.IO) { dao.getById(sourceId)?.let { toRecord(this@AudiobookSourceRepository, it) } }

    /**
     * Keeps read access to the picked tree or file across restarts, then stores the source.
     * Returns the new row id.
     */
    suspend fun addSource(uri: String, displayName: String, type: SourceType): Long {
        runCatching {
            context.contentResolver.takePersistableUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return withContext(Dispatchers.IO) {
            dao.upsert(
                AudiobookSourceEntity(
                    uri = uri,
                    type = type,
                    displayName = displayName,
                    addedAtEpochMillis = System.currentTimeMillis(),
                )
            )
        }
    }

    /** Deletes the source; its audiobooks and chapters go with it by foreign-key cascade. */
    suspend fun removeSource(sourceId: Long) {
        withContext(Dispatchers.IO) { dao.deleteById(sourceId) }
    }

    suspend fun updateSourceState(sourceId: Long, state: ScanStatus, error: String?) {
        recordScanResult(sourceId, state, error)
    }

    suspend fun recordScanResult(sourceId: Long, state: ScanStatus, errorMessage: String?) {
        // The write runs on the IO dispatcher, stamped with the time it is made.
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            dao.updateScanState(sourceId, state, now, errorMessage)
        }
    }

    companion object {
        /**
         * Copies every entity field one-to-one into an AudiobookSource. Null fields stay null.
         */
        @JvmStatic
        fun toRecord(repository: AudiobookSourceRepository, entity: AudiobookSourceEntity): AudiobookSource =
            AudiobookSource(entity.id, entity.uri, entity.type,
                entity.displayName, entity.addedAtEpochMillis, entity.lastScanState,
                entity.lastScanEpochMillis, entity.lastErrorMessage)
    }
}

/** Extension form used by the source coroutine. */
fun AudiobookSourceRepository.toRecord(entity: AudiobookSourceEntity): AudiobookSource =
    AudiobookSourceRepository.toRecord(this, entity)
