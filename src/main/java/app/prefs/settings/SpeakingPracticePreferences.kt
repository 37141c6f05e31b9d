/*
 * Holds the speaking-practice settings that speakingPracticePreferences builds, with defaults for
 * absent keys; only the two dates may be null.
 */
package app.prefs.settings

data class SpeakingPracticePreferences(
    val defaultLength: Int,
    val defaultDifficulty: String,
    val defaultFocus: String,
    val dailyGoal: Int,
    val dailyCompleted: Int,
    val goalRemindersEnabled: Boolean,
    val streakCount: Int,
    val lastPracticeDate: String?,
    val lastProgressDate: String?,
    val autoPlayPrompt: Boolean,
    val countdownEnabled: Boolean,
    val selfPlaybackEnabled: Boolean
)
