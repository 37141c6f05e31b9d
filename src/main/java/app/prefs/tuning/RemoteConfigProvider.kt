package app.prefs.tuning

import android.content.Context

/**
 * Server-side switches for notifications. No remote-config client is in the tree, so the
 * switches are kept in the "remote_config" SharedPreferences, where a config fetch (or a test)
 * stores them; an unset switch is on.
 */
class RemoteConfigProvider(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    fun isVocabularyReminderEnabled(): Boolean = prefs.getBoolean(KEY_VOCABULARY_REMINDER, true)

    fun setVocabularyReminderEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_VOCABULARY_REMINDER, enabled).apply()
    }

    private companion object {
        const val KEY_VOCABULARY_REMINDER = "vocabulary_reminder_enabled"
    }
}
