/*
 * Extension functions on AudiobookRepository that forward source-level queries to its dao, build
 * editable metadata for one audiobook, and delete an audiobook's file together with its database
 * row. buildEditableMetadata reads the entity once and runs it through applyOverrides twice: once
 * as stored, and once with the override fields cleared. deleteAudiobook tries to remove the
 * document first and then always removes the row, so file problems are only logged.
 */
package app.audiobook

import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import androidx.documentfile.provider.DocumentFile

internal suspend fun AudiobookRepository.deleteAudiobooksForSource(sourceId: Long) = dao.deleteAudiobooksForSource(sourceId)

internal suspend fun AudiobookRepository.listUrisForSource(sourceId: Long) = dao.listUrisForSource(sourceId)

/**
 * Returns null when no row exists for audiobookId. Display values include user overrides and source
 * values ignore them, so an editor can show both and revert.
 */
internal suspend fun AudiobookRepository.buildEditableMetadata(audiobookId: Long): EditableAudiobookMetadata? {
    val entity = dao.getAudiobookEntity(audiobookId) ?: return null
    // Display values come from the entity with its overrides applied; the title goes through
    // deriveTitle, and the author goes through normalizeText only when it is present.
    val overridden = applyOverrides(entity)
    val displayTitle = deriveTitle(overridden)
    val displayAuthor = overridden.author?.let { normalizeText(it) }
    val displayCover = overridden.coverArt
    // Source values are resolved with all user overrides cleared
    val source = applyOverrides(entity.copy(overrideTitle = null, overrideAuthor = null, overrideCoverArt = null))
    val sourceTitle = deriveTitle(source)
    val sourceAuthor = source.author?.let { normalizeText(it) }
    val sourceCover = source.coverArt
    // The override fields are read from the raw entity, so a null here means the user set no
    // override for that field.
    return EditableAudiobookMetadata(
        id = entity.id, uri = entity.uri,
        displayTitle = displayTitle, displayAuthor = displayAuthor, displayCoverArt = displayCover,
        sourceTitle = sourceTitle, sourceAuthor = sourceAuthor, sourceCoverArt = sourceCover,
        overrideTitle = entity.overrideTitle?.let { normalizeText(it) },
        overrideAuthor = entity.overrideAuthor?.let { normalizeText(it) },
        overrideCoverArt = entity.overrideCoverArt,
    )
}

internal suspend fun AudiobookRepository.deleteAudiobook(audiobookId: Long) {
    val entity = dao.getAudiobookEntity(audiobookId)
    if (entity != null) {
        val uriString = entity.uri
        try {
            val uri = Uri.parse(uriString)
            // A null DocumentFile and a missing file both fail the `!= true` test, so both count
            // as already removed.
            if (DocumentFile.fromSingleUri(context, uri)?.exists() != true) {
                Log.d("AudiobookRepository", "Source file already removed for uri=$uriString")
            } else {
                // Exceptions from deleteDocument become false, so they are logged as a warning
                // instead of reaching the outer catch.
                val deleted = try {
                    DocumentsContract.deleteDocument(context.contentResolver, uri)
                } catch (e: Exception) {
                    false
                }
                if (!deleted) {
                    Log.w("AudiobookRepository", "Failed to delete source file for uri=$uriString")
                }
            }
        } catch (t: Throwable) {
            // Catches failures from parsing or looking up the uri and does not rethrow them, so
            // the row deletion below still runs.
            Log.e("AudiobookRepository", "Error deleting audiobook source $uriString: ${t.message}", t)
        }
    }
    // Runs whether or not the entity was found or its file was deleted, so the row goes even when
    // the file remains.
    dao.deleteAudiobook(audiobookId)
}
