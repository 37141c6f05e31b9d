/*
 * Runs one of several deferred save or navigation steps inside a coroutine, chosen by kind, with
 * state, subject and targetId read differently in each branch. Kinds 0 to 3 store
 * speaking-practice settings for targetId through a repository. Kind 4 opens a comment after a
 * short pause, and every other kind scrolls a list to a table-of-contents entry. Each branch casts
 * state and subject to the types it needs, so a mismatched pair throws ClassCastException.
 */
package app.tasks

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.dictionary.SpeakingFlagUpdate
import app.prefs.settings.SpeakingPracticePreferences
import app.reader2.TocListItem
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DeepLinkAction(
    private val kind: Int,
    private val state: Any,
    private val targetId: Int,
    private val subject: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val settings = state as SpeakingSettingsState
                val vm = subject as SettingsViewModel
                val repo = vm.speakingPracticeRepository
                // The options are saved first, and only then is the enabled flag updated on the
                // repository's background dispatcher.
                repo.saveOptions(targetId, settings.primaryOption, settings.secondaryOption)
                withContext(repo.dispatchers.background, SpeakingFlagUpdate(targetId, null, settings.enabled))
            }
            1 -> {
                val vm = subject as SpeakingPracticeViewModel
                val date = state as LocalDate
                vm.repository.saveDate(targetId, date.toString())
            }
            2 -> {
                val vm = subject as SpeakingPracticeViewModel
                val enabled = (state as SpeakingPracticePreferences).enabled
                withContext(vm.repository.dispatchers.background, SpeakingFlagUpdate(targetId, null, enabled))
            }
            3 -> {
                val vm = subject as SpeakingPracticeViewModel
                val difficulty = state as String
                vm.repository.saveDifficulty(targetId, difficulty)
            }
            4 -> {
                val openPendingTarget = state as MutableState<Int?>
                Log.d("CommentDeepLink", "scroll to comment $targetId completed; opening dialog")
                // Waits 100 ms before showing the comment. The pending target is cleared only
                // after showComment returns.
                delay(100L)
                (subject as CommentsViewModel).showComment(targetId)
                openPendingTarget.value = null
            }
            else -> {
                val toc = subject as List<TocListItem>
                // This matches on the entry's display number, not its list position. If no item
                // has that number, indexOfFirst returns -1 and no scroll happens.
                val selectedIndex = toc.indexOfFirst { item ->
                    item.entry.displayNumber == targetId
                }
                if (selectedIndex >= 0) {
                    (state as LazyListState).scrollToItem(selectedIndex)
                }
            }
        }
    }
}
