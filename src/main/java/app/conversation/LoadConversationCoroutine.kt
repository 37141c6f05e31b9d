/*
 * Holds two coroutine bodies that bracket a load between setting and clearing a loading flag. They
 * report results only through the MutableState holders they receive, which makes them usable from
 * any scope's launch.
 */
package app.conversation

import androidx.compose.runtime.MutableState
import app.screens.loadConversations
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

fun RefreshConversationsCoroutine(
        loadingConversations: MutableState<Boolean>,
        repository: ConversationCache,
        conversationId: String,
        conversationError: MutableState<String?>,
        conversations: MutableState<List<ConversationTheme2>>,
): suspend CoroutineScope.() -> Unit = {
    loadingConversations.value = true
    try {
        // Errors from loadConversations are not caught here and propagate to the launching scope;
        // finally still clears the flag.
        loadConversations(repository, conversationId, conversationError, conversations, true)
    } finally {
        loadingConversations.value = false
    }
}

fun LoadConversationCoroutine(
        repository: ConversationCache,
        conversationId: String,
        loadingConversation: MutableState<Boolean>,
        conversationError: MutableState<String?>,
        loadedConversation: MutableState<ConversationTheme?>,
): suspend CoroutineScope.() -> Unit = {
    loadingConversation.value = true
    conversationError.value = null
    loadedConversation.value = null
    try {
        // The old result and error were cleared first, so a failed lookup never leaves a previous
        // theme on screen.
        val catalog = repository.findTheme(conversationId)
        if (catalog == null) {
            conversationError.value = "Conversation not found"
        } else {
            loadedConversation.value = catalog
        }
    } catch (error: Throwable) {
        // Rethrown so that cancellation stops the coroutine instead of appearing as an error
        // message.
        if (error is CancellationException) throw error
        conversationError.value = error.message ?: "Unable to load conversation"
    } finally {
        loadingConversation.value = false
    }
}
