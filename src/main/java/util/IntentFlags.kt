package util

import android.content.Intent

/** Launch flags (the app shortcuts' extras) that may arrive as a Boolean or as its string form. */
object IntentFlags {
    /** True for a Boolean true, or a string "true" (any case) or "1". */
    fun isSet(intent: Intent, key: String): Boolean =
        when (val value = intent.extras?.get(key)) {
            is Boolean -> value
            is String -> value.equals("true", ignoreCase = true) || value == "1"
            else -> false
        }
}
