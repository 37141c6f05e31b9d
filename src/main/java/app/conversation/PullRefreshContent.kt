/*
 * Produces the scrollable body of a pull-to-refresh box as a BoxScope lambda. It stacks one
 * ConversationCard per item in a vertically scrolling Column and puts the error text last. An
 * empty list with a null error gives an empty but padded column.
 */
package app.conversation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.catalog.ConversationCard

/**
 * spacing is used both as top padding and as the gap between children, so the error text also gets
 * gaps around its spacer.
 */
fun PullRefreshContent(
        scrollState: ScrollState,
        startPadding: Dp,
        endPadding: Dp,
        spacing: Dp,
        bottomPadding: Dp,
        items: List<ConversationTheme2>,
        errorMessage: String?,
        onItemClick: (ConversationTheme2) -> Unit,
): @Composable BoxScope.() -> Unit = {
    Column(
            modifier =
                    Modifier.fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(start = startPadding, end = endPadding)
                            .padding(top = spacing, bottom = bottomPadding),
            verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        for (item in items) {
            // Remembered per loop position with the item as a key, so a card keeps the same click
            // lambda until its item or the handler changes.
            val onClick = remember(onItemClick, item) { { onItemClick(item) } }
            ConversationCard(item, onClick)
        }

        // With spacing 8dp, the last card and the error text end up 8 + 4 + 8 = 20dp apart,
        // because spacedBy also counts the Spacer as a child.
        if (errorMessage != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                    text = errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
