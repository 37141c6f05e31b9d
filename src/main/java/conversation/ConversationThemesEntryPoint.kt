package conversation

import app.conversation.ConversationCache
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * How the Learn hub's themes page, which has no view model, reaches the conversation theme
 * catalogue (app.conversation.ConversationCache, the singleton component's id 17).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ConversationThemesEntryPoint {
    fun conversationThemeRepository(): ConversationCache

    /** The conversation route's phrase session (id 15, held by favoriteRepository). */
    fun phraseSessionTracker(): app.session.PhraseSessionTracker
}
