package com.welririo.language.journey.android.ui.resources

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.prefs.settings.SessionKeys
import app.prefs.settings.SettingsRepository

/**
 * Records when a video playlist was last active: the stored playlist-to-epoch map (the one
 * [SettingsRepository.settings] reads, under SessionKeys.languageKey) keeps, per playlist, only the
 * latest time. The 50 most recent entries are kept, written as "id=epoch" joined by ";"; with no
 * entry left the key is removed. (Same steps as the compiled body in
 * app/audiobook/ui/PlaybackStateSave.java, id 1.)
 */
suspend fun SettingsRepository.updatePlaylistActivity(playlistId: String, epochMs: Long) {
    @Suppress("UNCHECKED_CAST")
    (dataStore as DataStore<Preferences>).edit { preferences ->
        @Suppress("UNCHECKED_CAST")
        val entries = (SettingsRepository.parseLanguageMap(this, preferences[SessionKeys.languageKey]) as Map<String, Long>).toMutableMap()
        val stored = entries[playlistId]
        // A stored value is only ever raised.
        if (epochMs > (stored ?: Long.MIN_VALUE)) {
            entries[playlistId] = epochMs
        }
        val kept = entries.entries.sortedByDescending { it.value }.take(50)
        if (kept.isEmpty()) {
            preferences.remove(SessionKeys.languageKey)
        } else {
            preferences[SessionKeys.languageKey] = kept.joinToString(";") { "${it.key}=${it.value}" }
        }
    }
}
