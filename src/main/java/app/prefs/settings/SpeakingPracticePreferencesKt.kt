package app.prefs.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming any key string below leaves existing values unread.
 */
internal val Context.speakingPracticeDataStore: DataStore<Preferences> by preferencesDataStore(name = "speaking_practice_preferences")

/**
 * Length and goal counts are stored as ints, and the flags as booleans.
 */
internal val defaultLengthKey = intPreferencesKey("speaking_default_length")
internal val defaultDifficultyKey = stringPreferencesKey("speaking_default_difficulty")
internal val defaultFocusKey = stringPreferencesKey("speaking_default_focus")
internal val dailyGoalKey = intPreferencesKey("speaking_daily_goal")
internal val goalReminderKey = booleanPreferencesKey("speaking_goal_reminder")
internal val dailyCompletedKey = intPreferencesKey("speaking_daily_completed")
internal val streakCountKey = intPreferencesKey("speaking_streak_count")
/**
 * Dates are kept as plain strings, so nothing here checks their format or compares them.
 */
internal val lastProgressDateKey = stringPreferencesKey("speaking_last_progress_date")
internal val lastPracticeDateKey = stringPreferencesKey("speaking_last_practice_date")
internal val autoPlayPromptKey = booleanPreferencesKey("speaking_auto_play_prompt")
internal val countdownEnabledKey = booleanPreferencesKey("speaking_countdown_enabled")
internal val selfPlaybackEnabledKey = booleanPreferencesKey("speaking_self_playback_enabled")
