/*
 * Draws a FlowRow's children as score badges, one per TokenFeedback in the given list.
 */
package app.speaking

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import app.learner.data.ScoreBadge

// Content of a FlowRow: one badge per token.
internal class FlowRowContent(
    private val items: ArrayList<TokenFeedback>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.Content() {
        // Badges follow list order, and an empty list draws nothing.
        items.forEach { item -> ScoreBadge(item) }
    }
}
