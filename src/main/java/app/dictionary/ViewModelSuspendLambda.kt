/*
 * Suspend helpers for three view models and for a preferences edit. The word-of-day loader does
 * nothing when a word is already shown, unless forced, and a forced failure clears the shown word.
 * The update check offers only builds whose version code is above 250. For a version that was
 * already prompted, it shows the prompt again only after 24 hours or when forced, and it passes
 * each shown prompt's version to recordPrompt.
 */
package app.dictionary

import androidx.datastore.preferences.core.MutablePreferences
import app.prefs.settings.dailyGoalKey
import app.prefs.settings.goalReminderKey
import app.update.AppUpdateUiState
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.welririo.language.journey.android.update.AppUpdateViewModel

// Coroutine bodies run by the view models
internal suspend fun LookupViewModel.loadWordOfDay(force: Boolean) {
    // Example: with force=false and a word already loaded, it returns at once and leaves the
    // loading and error fields untouched.
    if (!force && wordOfDay != null) return
    wordOfDayLoading = true
    wordOfDayError = null
    lookupService.fetchWordOfDay("spanish")
        .onSuccess { entry ->
            wordOfDay = entry.toUiModel()
            wordOfDayError = null
        }
        .onFailure { throwable ->
            if (force) {
                wordOfDay = null
            }
            wordOfDayError = throwable.message
        }
    wordOfDayLoading = false
}

internal suspend fun FlashcardViewModel.updateFlashcardStats(force: Boolean) {
    updateStatsInternal(force)
}

/**
 * Both settings are written through the same MutablePreferences, so they belong to one edit.
 */
internal suspend fun MutablePreferences.saveDailyGoal(goal: Int, reminder: Boolean) {
    set(dailyGoalKey, goal)
    set(goalReminderKey, reminder)
}

internal suspend fun AppUpdateViewModel.checkForAppUpdate(force: Boolean) {
    // Both later assignments build a fresh state, which drops any earlier dialog or error fields.
    _uiState.value = _uiState.value.copy(isChecking = true, error = null)
    val info = repository.checkForUpdate()
    // Only versions newer than this build (250) are offered
    if (info == null || info.versionCode <= 250) {
        _uiState.value = AppUpdateUiState(
            updateInfo = null,
            showDialog = false,
            forceUpdate = false,
            isChecking = false,
            error = null
        )
        return
    }
    val prefs = preferences.sharedPreferences
    // Prompt for a forced or newer version, otherwise at most once a day unless forced
    val shouldShow = if (!info.forceUpdate && info.versionCode <= prefs.getInt("last_prompt_version_code", 0)) {
        val lastPrompt = prefs.getLong("last_prompt_timestamp", 0L)
        System.currentTimeMillis() - lastPrompt > 86400000L || force
    } else {
        true
    }
    _uiState.value = AppUpdateUiState(
        updateInfo = info,
        showDialog = shouldShow,
        forceUpdate = info.forceUpdate,
        isChecking = false,
        error = null
    )
    // Only prompts that are actually shown are passed to recordPrompt.
    if (shouldShow) {
        preferences.recordPrompt(info.versionCode)
    }
}
