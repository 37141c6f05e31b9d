package app.update

import android.content.Context
import androidx.core.content.edit

class UpdatePromptStore(context: Context) {
    private val preferences = context.getSharedPreferences("app_update_preferences", Context.MODE_PRIVATE)

    fun recordPrompt(remoteVersionCode: Int) {
        val currentTime = System.currentTimeMillis()
        val existingCode = preferences.getInt(KEY_LAST_PROMPT_VERSION_CODE, 0)
        preferences.edit(commit = false) {
            // The stored version code never decreases, so an older remote code cannot lower it;
            // the timestamp is always refreshed.
            putInt(KEY_LAST_PROMPT_VERSION_CODE, remoteVersionCode.coerceAtLeast(existingCode))
            putLong(KEY_LAST_PROMPT_TIMESTAMP, currentTime)
        }
    }

    /**
     * A forced update always prompts. Otherwise a version newer than the last one prompted
     * prompts at once, and the same version again once more than REMINDER_INTERVAL_MS (a day) has
     * passed since the last prompt ("Later" records a prompt).
     */
    fun shouldPrompt(updateInfo: AppUpdateInfo): Boolean {
        if (updateInfo.forceUpdate) return true
        val lastCode = preferences.getInt(KEY_LAST_PROMPT_VERSION_CODE, 0)
        if (updateInfo.latestVersionCode > lastCode) return true
        val lastPrompt = preferences.getLong(KEY_LAST_PROMPT_TIMESTAMP, 0L)
        return System.currentTimeMillis() - lastPrompt > REMINDER_INTERVAL_MS
    }

    companion object {
        private const val REMINDER_INTERVAL_MS = 24L * 60 * 60 * 1000
        private const val KEY_LAST_PROMPT_VERSION_CODE = "last_prompt_version_code"
        private const val KEY_LAST_PROMPT_TIMESTAMP = "last_prompt_timestamp"
    }
}
