/*
 * Defines the speaking_practice_preferences DataStore and its typed keys.
 * speakingPracticePreferences turns the stored values into a SpeakingPracticePreferences flow,
 * with defaults for absent keys. Per-sentence audio overrides sit under keys ending in the
 * sentence id. audioOverrides scans every key for the URL prefix, and the two update functions
 * write or remove those keys in single edits on the receiver's dataStore, cast to
 * DataStore<Preferences>. Readers map an IOException to empty preferences, giving defaults or an
 * empty map, while other errors still reach the collector. JvmName sets the class name Java
 * callers see.
 */
@file:JvmName("SpeakingPracticePreferencesKt")

package app.prefs.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * speakingPracticePreferences takes its store as an argument rather than reading this property.
 */
internal val Context.speakingPracticeDataStore: DataStore<Preferences> by preferencesDataStore(name = "speaking_practice_preferences")

/**
 * An absent length or daily goal reads as 10.
 */
internal val defaultLengthKey = intPreferencesKey("speaking_default_length")
internal val defaultDifficultyKey = stringPreferencesKey("speaking_default_difficulty")
internal val defaultFocusKey = stringPreferencesKey("speaking_default_focus")
internal val dailyGoalKey = intPreferencesKey("speaking_daily_goal")
internal val goalReminderKey = booleanPreferencesKey("speaking_goal_reminder")
/**
 * An absent completed count or streak reads as 0.
 */
internal val dailyCompletedKey = intPreferencesKey("speaking_daily_completed")
internal val streakCountKey = intPreferencesKey("speaking_streak_count")
internal val lastProgressDateKey = stringPreferencesKey("speaking_last_progress_date")
internal val lastPracticeDateKey = stringPreferencesKey("speaking_last_practice_date")
/**
 * The three playback toggles, like goal reminders, default to true.
 */
internal val autoPlayPromptKey = booleanPreferencesKey("speaking_auto_play_prompt")
internal val countdownEnabledKey = booleanPreferencesKey("speaking_countdown_enabled")
internal val selfPlaybackEnabledKey = booleanPreferencesKey("speaking_self_playback_enabled")

/**
 * Per-sentence audio overrides: the URL (and, where a file was stored, the path) that replaces the
 * sentence's own audio. One key per sentence id.
 */
internal fun sentenceAudioUrlKey(sentenceId: Int) = stringPreferencesKey("speaking_sentence_audio_url_$sentenceId")
/**
 * Path keys use a prefix other than the URL prefix, so audioOverrides never picks them up.
 */
internal fun sentenceAudioPathKey(sentenceId: Int) = stringPreferencesKey("speaking_sentence_audio_path_$sentenceId")

/**
 * Reads the settings with the defaults for absent keys. A failed read gives the defaults; the
 * progress date falls back to the practice date.
 */
fun speakingPracticePreferences(dataStore: DataStore<Preferences>): Flow<SpeakingPracticePreferences> =
    dataStore.data
        .catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }
        .map { prefs ->
            SpeakingPracticePreferences(
                defaultLength = prefs[defaultLengthKey] ?: 10,
                defaultDifficulty = prefs[defaultDifficultyKey] ?: "auto",
                defaultFocus = prefs[defaultFocusKey] ?: "random",
                dailyGoal = prefs[dailyGoalKey] ?: 10,
                dailyCompleted = prefs[dailyCompletedKey] ?: 0,
                goalRemindersEnabled = prefs[goalReminderKey] ?: true,
                streakCount = prefs[streakCountKey] ?: 0,
                lastPracticeDate = prefs[lastPracticeDateKey],
                lastProgressDate = prefs[lastProgressDateKey] ?: prefs[lastPracticeDateKey],
                autoPlayPrompt = prefs[autoPlayPromptKey] ?: true,
                countdownEnabled = prefs[countdownEnabledKey] ?: true,
                selfPlaybackEnabled = prefs[selfPlaybackEnabledKey] ?: true,
            )
        }

/**
 * Audio URL overrides by sentence id, read from the same store.
 */
val PreferencesStore.audioOverrides: Flow<Map<Int, String>>
    get() = (dataStore as DataStore<Preferences>).data
        .catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }
        .map { prefs ->
            prefs.asMap().mapNotNull { (key, value) ->
                val id = key.name.removePrefix("speaking_sentence_audio_url_")
                // "speaking_sentence_audio_url_42" yields 42 to its URL. "speaking_default_focus"
                // is left unchanged by removePrefix and skipped, and a non-numeric suffix fails
                // toIntOrNull and is skipped.
                if (id == key.name) null else id.toIntOrNull()?.let { it to value as String }
            }.toMap()
        }

/**
 * A null URL removes the override.
 */
suspend fun PreferencesStore.updateSentenceAudio(sentenceId: Int, audioUrl: String?) {
    (dataStore as DataStore<Preferences>).edit { prefs ->
        if (audioUrl == null) prefs.remove(sentenceAudioUrlKey(sentenceId)) else prefs[sentenceAudioUrlKey(sentenceId)] = audioUrl
    }
}

/**
 * Stores path and URL together; a null value removes that key.
 */
suspend fun PreferencesStore.updateSentenceAudioPath(sentenceId: Int, audioPath: String?, audioUrl: String?) {
    (dataStore as DataStore<Preferences>).edit { prefs ->
        if (audioPath == null) prefs.remove(sentenceAudioPathKey(sentenceId)) else prefs[sentenceAudioPathKey(sentenceId)] = audioPath
        // Path and URL change in one edit, so readers never see one updated without the other;
        // passing both as null clears the sentence's overrides.
        if (audioUrl == null) prefs.remove(sentenceAudioUrlKey(sentenceId)) else prefs[sentenceAudioUrlKey(sentenceId)] = audioUrl
    }
}
