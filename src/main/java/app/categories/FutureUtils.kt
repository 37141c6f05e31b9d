package app.categories

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.conversation.ConversationContent
import app.conversation.ConversationTheme2
import app.playback.SecondarySpacing
import app.screens.loadConversations
import conversation.ConversationThemesEntryPoint
import dagger.hilt.android.EntryPointAccessors

/** The conversation category route's content (ScreenRoutes branch 0). */
object FutureUtils {
    /**
     * vocabulary/conversation-category/{category}: the category's themes, loaded once from the
     * catalog and refreshed on pull; a null category lists the uncategorized themes.
     */
    @Composable
    fun categoryScreen(navController: NavController, category: String?, padding: PaddingValues) {
        val context = LocalContext.current
        val repository = remember(context) {
            EntryPointAccessors.fromApplication(context.applicationContext, ConversationThemesEntryPoint::class.java)
                .conversationThemeRepository()
        }
        val key = category.orEmpty()
        val scope = rememberCoroutineScope()
        val conversations = remember(key) { mutableStateOf<List<ConversationTheme2>>(emptyList()) }
        val error = remember(key) { mutableStateOf<String?>(null) }
        val isLoading = remember(key) { mutableStateOf(false) }
        LaunchedEffect(repository, key) { loadConversations(repository, key, error, conversations, false) }
        val content = remember(scope, repository, key, navController) {
            ConversationContent(scope, repository, key, navController, conversations, error, isLoading)
        }
        content(padding, SecondarySpacing.Default)
    }
}
