/*
 * Builds the composable body of the conversation list screen from caller-owned state holders. It
 * returns a lambda that reads the list, error and loading states, then hands them to Screen
 * together with three callbacks. Because the values are read inside the lambda, a change to any
 * holder recomposes the screen. The refresh callback launches RefreshConversationsCoroutine in the
 * given scope, and that coroutine writes back into the same holders.
 */
package app.conversation

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.screens.Screen
import app.playback.SecondarySpacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ConversationContent(
        coroutineScope: CoroutineScope,
        repository: ConversationCache,
        conversationId: String,
        navController: NavController,
        conversations: MutableState<List<ConversationTheme2>>,
        errorMessageState: MutableState<String?>,
        isLoading: MutableState<Boolean>,
): @Composable (innerPadding: PaddingValues, spacing: SecondarySpacing) -> Unit {
        // The innerPadding and spacing arguments are passed straight through to Screen, so the
        // host layout decides both.
        return { innerPadding: PaddingValues, spacing: SecondarySpacing ->
            val items = conversations.value
            val errorMessage = errorMessageState.value
            val booleanValue = isLoading.value
            // Keyed on scope, repository and id, so a new refresh lambda is made only when one of
            // them changes. Each click launches a separate coroutine, so repeated clicks can run
            // overlapping refreshes.
            val onClick: () -> Unit =
                    remember(
                            coroutineScope,
                            repository,
                            conversationId,
                    ) {
                        {
                            coroutineScope.launch(
                                    block = RefreshConversationsCoroutine(
                                            isLoading,
                                            repository,
                                            conversationId,
                                            errorMessageState,
                                            conversations,
                                    ),
                            )
                        }
                    }
            // The argument is ignored; every back event pops exactly one back-stack entry.
            val onBack: (Any?) -> Unit = remember(navController) { { _ -> navController.popBackStack() } }
            // Uri.encode keeps the id as one path segment, so an id "a/b" becomes "a%2Fb" in the
            // route.
            val onOpenTheme: (ConversationTheme2) -> Unit =
                    remember(navController) { { theme -> navController.navigate("vocabulary/conversation/" + Uri.encode(theme.id)) } }
            Screen(
                    items,
                    errorMessage,
                    booleanValue,
                    innerPadding,
                    spacing,
                    onClick,
                    onBack,
                    onOpenTheme,
            )
        }
}
