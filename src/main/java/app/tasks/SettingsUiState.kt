/*
 * Gathers the settings screen's values into one immutable state: playback and caption toggles,
 * language, card limit, audiobook sources, profile, notification and speaking-practice options,
 * and theme.
 */
package app.tasks

import app.prefs.settings.AppLanguage
import app.prefs.settings.ThemeMode

/**
 * profile is nullable, so readers must handle a missing profile; audiobookSources may be empty.
 */
data class SettingsUiState(
    val enableChapterMediaPlayer: Boolean,
    val enableVideoCaptionLongPress: Boolean,
    val preferredLanguage: AppLanguage,
    val dailyNewCardLimit: Int,
    val audiobookSources: List<AudiobookSourceUi>,
    val autoRescanEnabled: Boolean,
    val profile: SettingsUserProfile?,
    val notificationsEnabled: Boolean,
    val streakRemindersEnabled: Boolean,
    val speakingSessionLength: Int,
    val speakingDifficulty: String,
    val speakingFocus: String,
    val speakingGoalRemindersEnabled: Boolean,
    val speakingAutoPlayEnabled: Boolean,
    val speakingCountdownEnabled: Boolean,
    val speakingSelfPlaybackEnabled: Boolean,
    val themeMode: ThemeMode,
)
