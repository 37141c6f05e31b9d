/*
 * Snapshot of general app settings, with language and theme as AppLanguage and ThemeMode.
 */
package app.prefs.settings

data class UserPreferences(
    val enableChapterMediaPlayer: Boolean,
    val enableVideoCaptionLongPress: Boolean,
    val videoCaptionHintShown: Boolean,
    val preferredLanguage: AppLanguage,
    val dailyNewCardLimit: Int,
    val themeMode: ThemeMode
)
