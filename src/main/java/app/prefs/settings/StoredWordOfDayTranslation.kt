/*
 * One translation, nested inside StoredWordOfDay's stored JSON.
 */
package app.prefs.settings

data class StoredWordOfDayTranslation(
    val text: String,
    val context: String?,
    val isPrimary: Boolean,
    val formatted: String?
)
