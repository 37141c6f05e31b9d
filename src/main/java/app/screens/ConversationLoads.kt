package app.screens

import androidx.compose.runtime.MutableState
import app.conversation.ConversationCache
import app.conversation.ConversationTheme2
import kotlinx.coroutines.CancellationException

/**
 * Loads the themes of one category (vocabulary/conversation-category/{key}) into conversations;
 * force refreshes the catalog first. "__uncategorized__" is the key the Learn hub gives a null or
 * blank category, so it lists the uncategorized themes.
 */
suspend fun loadConversations(
    repository: ConversationCache,
    categoryKey: String,
    error: MutableState<String?>,
    conversations: MutableState<List<ConversationTheme2>>,
    force: Boolean,
) {
    val category = categoryKey.takeUnless { it == "__uncategorized__" }
    // The error is cleared before each attempt; on failure the list keeps what it held.
    error.value = null
    try {
        conversations.value =
            if (force) repository.refreshSummariesByCategory(category) else repository.getSummariesByCategory(category)
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Throwable) {
        error.value = e.message ?: "Unable to load conversations"
    }
}
