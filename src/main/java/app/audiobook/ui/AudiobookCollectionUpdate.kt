package app.audiobook.ui

import android.util.Log
import app.audiobook.CollectionMemberCoroutine
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds/removes an audiobook from a collection on a background dispatcher, surfacing failures as a one-shot event.
 * A [kind] of 0 adds; any other value removes.
 */
suspend fun AudiobookCollectionUpdate(
    viewModel: ResourcesViewModel,
    audiobookId: Long,
    collectionId: Long,
    kind: Int,
) {
    val repository = viewModel.audiobookCollectionRepository
    // A null exception means the update succeeded, so the function returns without logging or
    // emitting anything.
    val error = runCatching {
        // Every nonzero kind is passed on as 1, so any value other than 0 removes.
        withContext(
            Dispatchers.IO,
            CollectionMemberCoroutine(repository, audiobookId, collectionId, null, if (kind == 0) 0 else 1)
        )
    }.exceptionOrNull() ?: return
    if (error is CancellationException) throw error

    if (kind == 0) {
        Log.e("ResourcesViewModel", "Failed to add audiobook to collection", error)
    } else {
        Log.e("ResourcesViewModel", "Failed to remove audiobook from collection", error)
    }
    // Add and remove failures show the same message to the user; only the log tells them apart.
    viewModel._events.emit(CollectionOperationFailed("Unable to update collection"))
}
