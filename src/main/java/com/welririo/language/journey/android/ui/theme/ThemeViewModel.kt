/*
 * Exposes the saved theme mode as a StateFlow by mapping each preferences emission from the
 * settings repository to its theme mode.
 */
package com.welririo.language.journey.android.ui.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.prefs.settings.SettingsRepository
import app.prefs.settings.ThemeMode

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.flow.SharingStarted

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ThemeViewModel @Inject constructor(
    userPreferencesRepository: SettingsRepository
) : ViewModel() {

    /**
     * Reads SYSTEM until preferences emit; upstream stays collected for 5 seconds after the last
     * subscriber leaves.
     */
    val themeMode: StateFlow<ThemeMode> = userPreferencesRepository.preferences
        .map { it.themeMode }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ThemeMode.SYSTEM)
}
