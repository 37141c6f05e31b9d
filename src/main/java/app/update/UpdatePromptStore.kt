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

    companion object {
        private const val KEY_LAST_PROMPT_VERSION_CODE = "last_prompt_version_code"
        private const val KEY_LAST_PROMPT_TIMESTAMP = "last_prompt_timestamp"
    }
}
