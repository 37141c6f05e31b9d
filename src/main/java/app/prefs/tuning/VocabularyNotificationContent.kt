/*
 * Plain value holding a notification's title, body, priority and deep-link string.
 */
package app.prefs.tuning

data class VocabularyNotificationContent(
    val title: String,
    val body: String,
    val priority: Int,
    val deepLink: String,
)
