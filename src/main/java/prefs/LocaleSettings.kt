package prefs

import android.content.Context
import java.util.Locale

/**
 * Singleton provider id 31. Nothing in the tree reads it; it reports the locale the app runs in.
 */
class LocaleSettings(private val context: Context) {

    /** The first configured locale of the application, e.g. "es-ES". */
    fun currentLocale(): Locale = context.resources.configuration.locales[0] ?: Locale.getDefault()

    fun currentLanguageTag(): String = currentLocale().toLanguageTag()
}
