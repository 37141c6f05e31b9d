package app.conversation

import java.util.Locale

/**
 * One catalog entry: a theme's summary and the file that holds its turns. category is null when
 * the theme is uncategorized; updatedAt is the server's timestamp, null for bundled entries.
 */
data class ConversationTheme2(
    val id: String,
    val title: String,
    val scenario: String,
    val category: String?,
    val grammarFocus: String,
    val locale: Locale,
    val file: String,
    val updatedAt: String?,
)
