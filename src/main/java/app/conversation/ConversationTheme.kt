package app.conversation

import java.util.Locale

/**
 * A loaded theme with its dialogue turns, in order, and its tips.
 */
data class ConversationTheme(
    val id: String,
    val title: String,
    val scenario: String,
    val category: String?,
    val grammarFocus: String,
    val turns: List<ChoiceItem>,
    val tips: List<String>,
    val locale: Locale,
    val updatedAt: String?,
)
