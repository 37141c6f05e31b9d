package app.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import app.conversation.PullRefreshContent
import app.playback.HeaderScaffold
import app.playback.PullRefreshContainer
import app.playback.SecondarySpacing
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

/**
 * The category's themes under pull-to-refresh, below a header whose back button calls onBack; a
 * theme card opens the theme.
 */
@Composable
fun Screen(
    items: List<ConversationTheme2>,
    errorMessage: String?,
    isLoading: Boolean,
    innerPadding: PaddingValues,
    spacing: SecondarySpacing,
    onRefresh: () -> Unit,
    onBack: (Any?) -> Unit,
    onOpenTheme: (ConversationTheme2) -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    HeaderScaffold("Conversation topics", { onBack(null) }, Modifier, innerPadding) { contentPadding ->
        PullRefreshContainer(
            isLoading,
            onRefresh,
            Modifier.fillMaxSize().padding(top = contentPadding.calculateTopPadding()),
            content = PullRefreshContent(
                rememberScrollState(),
                contentPadding.calculateStartPadding(layoutDirection) + spacing.horizontalPadding.dp,
                contentPadding.calculateEndPadding(layoutDirection) + spacing.horizontalPadding.dp,
                8.dp,
                contentPadding.calculateBottomPadding() + spacing.verticalSpacing.dp,
                items,
                errorMessage,
                onOpenTheme,
            ),
        )
    }
}
