/*
 * Runs one suspend action for the resources screen, chosen by variant: deleting a collection,
 * editing preferences, renaming a collection, updating its cover, deleting an audiobook by source
 * and URI, or writing notification preferences. The secondary constructors fix the variant and put
 * the view model or tuning mode into argument. The primary constructor leaves target and argument
 * untyped, so each branch casts them, and a mismatched pair fails with ClassCastException. Variant
 * 1 hands its edit to the data store, while the else branch expects a MutablePreferences as its
 * receiver.
 */
package app.audiobook.ui

import android.database.sqlite.SQLiteConstraintException
import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.audiobook.AudiobookRepository
import app.audiobook.CollectionDaoHolder
import app.audiobook.DuplicateCollectionNameException
import app.prefs.tuning.NotificationPreferencesKeys
import app.prefs.tuning.TuningMode
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suspend actions for the resources screen; [variant] selects which one runs. */
class ResourcesActionCoroutine(
    private val variant: Int,
    private val id: Long,
    private val target: Any?,
    private val argument: Any?,
) : suspend (Any) -> Unit {
    /**
     * Set only by the tuning-mode constructor after delegation. The other constructors leave it at
     * 0, and only the else branch reads it.
     */
    private var selectedValue: Int = 0

    /**
     * Variant 6 falls through to the else branch; target stays null and the mode travels in
     * argument.
     */
    constructor(id: Long, mode: TuningMode, selectedValue: Int) : this(6, id, null, mode) {
        this.selectedValue = selectedValue
    }

    constructor(model: ResourcesViewModel, id: Long) : this(0, id, null, model)

    constructor(model: ResourcesViewModel, name: String, id: Long) : this(1, id, name, model)

    override suspend fun invoke(receiver: Any) {
        when (variant) {
            0 -> {
                val model = argument as ResourcesViewModel
                // runCatching also catches CancellationException, so it is rethrown below to keep
                // cancellation working; a delete that succeeds returns early.
                val error = runCatching {
                    val repository = model.audiobookCollectionRepository
                    withContext(Dispatchers.IO) {
                        repository.dao.deleteCollection(id)
                    }
                    Unit
                }.exceptionOrNull() ?: return
                if (error is CancellationException) throw error
                Log.e("ResourcesViewModel", "Failed to delete collection", error)
                // A failed delete reaches the UI as an emitted event instead of a thrown
                // exception.
                model._events.emit(LibraryEffect.CollectionOperationFailed("Unable to delete collection"))
            }
            1 -> {
                val repository = (argument as ResourcesViewModel).userPreferencesRepository
                // PreferenceEditCoroutine variant 1 gets the id, the repository and the name
                // carried in target.
                repository.dataStore.edit(PreferenceEditCoroutine(1, id, repository, target as String))
            }
            2 -> {
                // The current time is passed to the DAO together with the new name.
                val now = System.currentTimeMillis()
                val name = argument as String
                try {
                    (target as CollectionDaoHolder).dao.renameCollection(id, name, now)
                } catch (exception: SQLiteConstraintException) {
                    // A constraint violation is rethrown as DuplicateCollectionNameException,
                    // keeping the name and the original cause.
                    throw DuplicateCollectionNameException(name, exception)
                }
            }
            3 -> {
                val now = System.currentTimeMillis()
                (target as CollectionDaoHolder).dao.updateCollectionCover(id, argument as ByteArray, now)
            }
            4 -> {
                (target as AudiobookRepository).dao.deleteBySourceAndUri(id, argument as String)
            }
            5 -> {
                val holder = target as p.s0_2
                val node = argument as p.u0_2
                holder.a.animateTo(y2.p_2(id), node.A)
            }
            else -> {
                val preferences = receiver as MutablePreferences
                preferences[NotificationPreferencesKeys.selectedId] = id
                // The value goes to the key that belongs to the mode
                when ((argument as TuningMode).ordinal) {
                    // Ordinal 0 writes firstModeValue and 1 writes secondModeValue. Any other mode
                    // throws, after selectedId has already been set.
                    0 -> preferences[NotificationPreferencesKeys.firstModeValue] = selectedValue
                    1 -> preferences[NotificationPreferencesKeys.secondModeValue] = selectedValue
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
