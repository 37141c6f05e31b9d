/*
 * Runs one suspend task, chosen by kind, against target, after casting target to the type that
 * kind expects. A target of any other type throws ClassCastException. arg carries a setting value,
 * a list index, a page number or a comment id, depending on kind. Kind 2 and the default branch
 * return the service's result, and the other kinds return Unit.
 */
package app.tasks

import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import comments.DeleteCommentRequest
import app.coroutines2.BackgroundTaskContinuation
import layout.Remeasurer
import notifications.NotificationPreferenceEdit
import pager.PageScrollState
import scrolling.PageRangeTracker
import scrolling.ScrollableListState
import state.FloatStateCell
import state.IntStateCell
import app.vocabulary.ui.VocabularyScreens

class ViewModelTaskCoroutine(
    private val kind: Int,
    private val arg: Int,
    private val target: Any
) {

    suspend fun run(scope: Any): Any? {
        when (kind) {
            0 -> {
                val model = target as SettingsViewModel
                // Suspends until requestAndAwait returns, so pushUserSettings runs only after the
                // data store request has finished.
                VocabularyScreens.requestAndAwait(model.userPreferencesRepository.dataStore, BackgroundTaskContinuation(arg, null))
                model.pushUserSettings(arg)
            }

            1 -> {
                val model = target as FlashcardViewModel
                // A positive arg writes a preference edit stamped with the current time. Zero or a
                // negative arg resets the preferences instead.
                if (arg > 0) {
                    VocabularyScreens.requestAndAwait(model.notificationPreferences.dataStore, NotificationPreferenceEdit(arg, System.currentTimeMillis(), null, 0))
                } else {
                    model.notificationPreferences.resetPreferences()
                }
            }

            2 -> {
                val model = target as SavedVocabularyViewModel
                // Fetches the page numbered arg, using the model's own page size.
                return model.vocabularyApiService.getVocabularyPage(arg, model.pageSize)
            }

            3 -> {
                val list = target as ScrollableListState
                list.scroller.scrollToItem(arg)
            }

            4 -> {
                val pager = target as PageScrollState
                // Waits for the pending layout before any scroll state is written.
                pager.pendingLayout.await()
                val pageOffsetFraction = 0.0
                // The offset is fixed at 0.0, so this check always passes.
                require(pageOffsetFraction in -0.5..0.5) { "pageOffsetFraction $pageOffsetFraction is not within the range -0.5 to 0.5" }
                // Moves the stored position to the requested page with no offset, then forces a new layout pass.
                val page = pager.coercePage(arg)
                val position = pager.scrollPosition
                (position.c as IntStateCell).set(page)
                (position.f as PageRangeTracker).update(page)
                (position.d as FloatStateCell).set(0.0f)
                position.e = null
                (pager.remeasurer.value as Remeasurer?)?.remeasure()
            }

            else -> {
                val model = target as CommentsViewModel
                // Wraps arg as the comment id in the delete request and returns the service's
                // result.
                return model.commentApiService.deleteComment(DeleteCommentRequest(arg))
            }
        }
        // Kinds 0, 1, 3 and 4 reach this line and return Unit.
        return Unit
    }
}
