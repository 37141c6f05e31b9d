/*
 * Runs an update check when the ViewModel is created and publishes the result as one
 * AppUpdateUiState flow. checkForUpdates launches a coroutine that marks loading, asks the
 * repository using the installed version code, and then writes either the update info with a
 * prompt flag or an error. dismissPrompt, startUpdate and recordReminder act on the prompt
 * afterwards. recordReminder reads the update info kept from the last successful check.
 */
package com.welririo.language.journey.android.update

import android.content.Context
import app.ui.vocabulary.ComposeUiHelpers
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welririo.language.journey.android.BuildConfig

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import app.update.AppUpdateInfo
import app.update.AppUpdateRepository
import app.update.AppUpdateUiState
import app.update.UpdateDistribution
import app.update.UpdatePromptStore

@HiltViewModel
class AppUpdateViewModel @Inject constructor(
    private val repository: AppUpdateRepository,
    private val preferences: UpdatePromptStore,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AppUpdateUiState())
    val uiState: StateFlow<AppUpdateUiState> = _uiState.asStateFlow()

    /**
     * Handle of the running check, used to skip or cancel overlapping checks.
     */
    private var checkJob: Job? = null

    init {
        // The first check is not forced, so the stored prompt preferences decide whether the
        // prompt shows.
        checkForUpdates()
    }

    fun checkForUpdates(force: Boolean = false) {
        // A non-forced call made while a check is still running returns without doing anything; a
        // forced call cancels that check and starts a new one.
        if (!force && checkJob?.isActive == true) return
        checkJob?.cancel()
        checkJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            val result = repository.checkForUpdate(BuildConfig.VERSION_CODE)
            result.onSuccess { updateInfo: AppUpdateInfo? ->
                val isUpdateAvailable = updateInfo != null
                // A forced check prompts whenever an update is returned, bypassing
                // preferences.shouldPrompt; null info means no update and no prompt.
                val shouldPrompt = updateInfo != null && (force || preferences.shouldPrompt(updateInfo))
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        updateInfo = updateInfo,
                        isUpdateAvailable = isUpdateAvailable,
                        showPrompt = shouldPrompt,
                        error = null,
                    )
                }
            }.onFailure {
                // On failure every update field is cleared, so an earlier successful result is not
                // kept. The error falls back to fixed text when the exception has no message.
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        updateInfo = null,
                        isUpdateAvailable = false,
                        showPrompt = false,
                        error = it.message ?: "Unable to check for updates",
                    )
                }
            }
        }
    }

    fun dismissPrompt() {
        // Only showPrompt changes; updateInfo and isUpdateAvailable keep their values.
        _uiState.value = _uiState.value.copy(showPrompt = false)
    }

    /**
     * "Update now" (CallbackDispatcher kind 8): hides the prompt, then opens the Play Store link,
     * the direct download link, or for both or an unknown distribution the Play Store link with the
     * direct link as fallback.
     */
    fun startUpdate(context: Context, update: AppUpdateInfo) {
        dismissPrompt()
        val directUrl = update.directDownloadUrl
        val playUrl = update.playStoreUrl
        when (update.distribution) {
            UpdateDistribution.PLAY_STORE -> ComposeUiHelpers.openUpdateUrl(context, playUrl)
            UpdateDistribution.DIRECT_APK -> ComposeUiHelpers.openUpdateUrl(context, directUrl)
            UpdateDistribution.BOTH,
            UpdateDistribution.UNKNOWN -> ComposeUiHelpers.openUpdateUrl(context, playUrl ?: directUrl)
        }
    }

    fun recordReminder() {
        // Records the shown version code so the preferences can decide later prompts; with no
        // update info it only dismisses.
        _uiState.value.updateInfo?.let { preferences.recordPrompt(it.latestVersionCode) }
        dismissPrompt()
    }
}
