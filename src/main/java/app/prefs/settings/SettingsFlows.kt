@file:JvmName("SettingsFlows")

package app.prefs.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The settings read from the DataStore. A read IOException yields the defaults instead of ending
 * the flow; any other error is rethrown. themeMode is lowercased before matching, and a missing
 * or unknown language code falls back to SPANISH.
 */
fun userPreferencesFlow(data: Flow<Preferences>): Flow<UserPreferences> = data
    .catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }
    .map { prefs ->
        UserPreferences(
            enableChapterMediaPlayer = prefs[SessionKeys.enableChapterMediaPlayerKey] ?: true,
            enableVideoCaptionLongPress = prefs[SessionKeys.enableVideoCaptionLongPressKey] ?: true,
            videoCaptionHintShown = prefs[SessionKeys.videoCaptionHintShownKey] ?: false,
            preferredLanguage = AppLanguage.entries.find {
                it.code == (prefs[SessionKeys.uiLanguageKey] ?: SettingsRepository.DEFAULT_LANGUAGE.code)
            } ?: AppLanguage.SPANISH,
            dailyNewCardLimit = prefs[SessionKeys.dailyNewCardLimitKey] ?: 20,
            themeMode = ThemeMode.entries.find { it.id == prefs[SessionKeys.themeModeKey]?.lowercase() }
                ?: SettingsRepository.DEFAULT_THEME_MODE,
        )
    }

/** The stored key-to-Long map (SessionKeys.languageKey), parsed by SettingsRepository.parseLanguageMap. */
fun languageMapFlow(data: Flow<Preferences>, repository: SettingsRepository): Flow<Map<String, Long>> = data
    .catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }
    .map { prefs ->
        @Suppress("UNCHECKED_CAST")
        (SettingsRepository.parseLanguageMap(repository, prefs[SessionKeys.languageKey]) as Map<String, Long>)
    }

@Suppress("UNCHECKED_CAST")
private val SettingsRepository.store
    get() = dataStore as androidx.datastore.core.DataStore<Preferences>

suspend fun SettingsRepository.setDailyNewCardLimit(limit: Int) {
    store.edit { it[SessionKeys.dailyNewCardLimitKey] = limit }
}

suspend fun SettingsRepository.setPreferredLanguage(language: AppLanguage) {
    store.edit { it[SessionKeys.uiLanguageKey] = language.code }
}

suspend fun SettingsRepository.setThemeMode(mode: ThemeMode) {
    store.edit { it[SessionKeys.themeModeKey] = mode.id }
}

suspend fun SettingsRepository.setMediaPlayerEnabled(enabled: Boolean) {
    store.edit { it[SessionKeys.primaryToggleKey] = enabled }
}

suspend fun SettingsRepository.setVideoCaptionLongPressEnabled(enabled: Boolean) {
    store.edit { it[SessionKeys.secondaryToggleKey] = enabled }
}

suspend fun SettingsRepository.markVideoCaptionHintShown() {
    store.edit { it[SessionKeys.videoCaptionHintShownKey] = true }
}

/** The name other callers use for [SettingsRepository.preferences]. */
val SettingsRepository.userPreferences: Flow<UserPreferences>
    get() = preferences

/** The name other callers use for [SettingsRepository.settings]. */
val SettingsRepository.playlistActivity: Flow<Map<String, Long>>
    get() = settings
