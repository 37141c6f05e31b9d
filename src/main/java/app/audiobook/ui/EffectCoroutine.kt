/*
 * Small suspend helpers that each perform one side effect on the object passed in. They set or
 * clear a flag, show the disabled-shortcut toast and reset the activity's intent state, forward a
 * call to a dispatcher or callable, trim a cache journal under a lock, and pick an insets
 * controller by SDK level. No state is shared between them, and none depends on another having run
 * first.
 */
package app.audiobook.ui

import android.app.Activity
import android.os.Build
import android.widget.Toast
import app.cache.Receiver
import app.playback.ActionDispatcher
import com.welririo.language.journey.android.MainActivity
import com.welririo.language.journey.android.R
import com.welririo.language.journey.android.ui.ai.AiCoachViewModel
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import com.welririo.language.journey.android.ui.stories.StoriesViewModel
import insets.InsetsControllerApi26
import insets.InsetsControllerApi30
import launch.isEmptyRequest
import sinks.DiscardingSink
import sinks.buffered
import state.StateHolder
import viewhost.DecorViewHandle
import windowinsets.InsetsController
import java.io.IOException
import java.util.concurrent.Callable

internal suspend fun markCollectionsLoaded(viewModel: ResourcesViewModel) {
    viewModel._collectionsLoaded.value = true
}

// ---------------------------------------------------------------------------
// Disabled audiobook shortcut notice
// ---------------------------------------------------------------------------

internal suspend fun showShortcutDisabled(activity: MainActivity) {
    Toast.makeText(activity, R.string.shortcut_play_audiobook_disabled, Toast.LENGTH_SHORT).show()
    val intentState = activity.intentState
    val s = intentState.value
    // The intent state becomes a copy of the current value, but only if that copy is not an empty
    // request; otherwise it becomes null, and a null value stays null.
    intentState.value = s?.copy()?.takeUnless { it.isEmptyRequest() }
}

// ---------------------------------------------------------------------------
// Load daily story
// ---------------------------------------------------------------------------

internal suspend fun loadDailyStory(viewModel: StoriesViewModel) {
    viewModel.loadDailyStory()
}

internal suspend fun runDispatch(dispatcher: ActionDispatcher): Any? = dispatcher.invoke()

internal suspend fun clearFlag(state: StateHolder<Boolean>) { state.value = false }

internal suspend fun callAndReturn(callable: Callable<*>): Any? = callable.call()

internal suspend fun trimJournal(fc: Receiver) {
    // Locking on the receiver keeps the read and rebuild below from interleaving with other code
    // that locks the same object.
    synchronized(fc) {
        // A receiver that is not open, or is already closed, is left untouched.
        if (!fc.isOpen || fc.isClosed) {
            return
        } else {
            try {
                fc.readJournal()
            } catch (e: IOException) {
                // A read failure is recorded as a flag instead of thrown, so the rebuild check
                // below still runs.
                fc.readJournalFailed = true
            }

            // Rebuild the journal once 2000 operations have accumulated
            try {
                if (fc.opCount >= 2000) {
                    fc.rebuildJournal()
                }
            } catch (e: IOException) {
                fc.rebuildFailed = true
                // After a failed rebuild, the journal writer is swapped for a buffered
                // DiscardingSink, so later journal writes go to that sink.
                fc.journalWriter = buffered(DiscardingSink())
            }
        }
    }
}

internal suspend fun refreshInsights(viewModel: AiCoachViewModel) {
    viewModel.loadInsights()
}

internal suspend fun applyWindowSettings(ctx: Activity?) {
    // A null activity, or one without a window, makes this return without changes.
    val window = ctx?.window ?: return
    val decorView = DecorViewHandle(window.decorView)
    val sdk = Build.VERSION.SDK_INT
    // Pick the insets controller matching the running SDK level
    val controller: InsetsController =
        if (sdk >= 30) {
            InsetsControllerApi30(window, decorView, 1)
        } else if (sdk >= 26) {
            InsetsControllerApi26(window, decorView, 0)
        } else {
            InsetsControllerApi30(window, decorView, 0)
        }
    // prepare() runs before applyInsets() on the same controller.
    controller.run { prepare(); applyInsets() }
}
