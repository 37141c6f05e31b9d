package app.prefs.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The settings DataStore and its keys. The store name and the key strings of the first commit
 * are not visible in the tree; the names below are plain stand-ins, one per key the code reads.
 */
object SessionKeys {

    /** Delegate that opens the single settings DataStore of the process. */
    @JvmField
    val sessionDataStoreDelegate: ReadOnlyProperty<Context, DataStore<Preferences>> =
        preferencesDataStore(name = "settings")

    /** The property handed to the delegate, as the compiled form of `by` does. */
    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(SessionKeys::sessionDataStoreDelegate)

    @JvmField
    val enableChapterMediaPlayerKey = booleanPreferencesKey("enable_chapter_media_player")

    @JvmField
    val enableVideoCaptionLongPressKey = booleanPreferencesKey("enable_video_caption_long_press")

    @JvmField
    val videoCaptionHintShownKey = booleanPreferencesKey("video_caption_hint_shown")

    /** AppLanguage.code of the chosen language. */
    @JvmField
    val uiLanguageKey = stringPreferencesKey("ui_language")

    @JvmField
    val dailyNewCardLimitKey = intPreferencesKey("daily_new_card_limit")

    /** ThemeMode.id of the chosen mode. */
    @JvmField
    val themeModeKey = stringPreferencesKey("theme_mode")

    /** Entries "key" to a Long, joined with ";" (see SettingsRepository.parseLanguageMap). */
    @JvmField
    val languageKey = stringPreferencesKey("language_map")

    /** The two boolean switches of the settings screen: media player, then caption long press. */
    @JvmField
    val primaryToggleKey = enableChapterMediaPlayerKey

    @JvmField
    val secondaryToggleKey = enableVideoCaptionLongPressKey
}
