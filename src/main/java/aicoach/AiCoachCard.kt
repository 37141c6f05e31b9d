/*
 * Draws the coach's check-in card: a header whose status line depends on the loading flag, loading
 * message and refresh time, then either a placeholder or one block per highlight. Every input
 * comes in through the constructor, so the card only reads these values and keeps no state of its
 * own.
 */
package aicoach

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import formatting.dateTimeFormatter
import java.time.Instant
import java.time.ZoneId
import java.util.Locale

class AiCoachCard(
    private val items: List<CoachHighlight>,
    private val loading: Boolean,
    private val loadingMessage: String?,
    private val lastRefreshed: String?
) {
    /**
     * Because this is a ColumnScope extension, it can only be called from inside a column layout's
     * content.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Latest check-in", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                // Order matters here: a loading message takes precedence over the refresh time.
                // Loading without a message falls through to the refresh line, or to the prompt if
                // there is no refresh time.
                when {
                    loading && loadingMessage != null -> Text(
                        loadingMessage,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    lastRefreshed != null -> {
                        // Falls back to the raw value when it can't be parsed as an instant.
                        val refreshed = runCatching {
                            // Instant.parse expects an ISO-8601 instant string. The result is then
                            // shown in the device's default locale and time zone.
                            dateTimeFormatter()
                                .withLocale(Locale.getDefault())
                                .withZone(ZoneId.systemDefault())
                                .format(Instant.parse(lastRefreshed))
                        }.getOrDefault(lastRefreshed)
                        Text(
                            "Last refreshed $refreshed",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    else -> Text(
                        "Run the coach to generate personalised tips.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Because items and loading are checked separately, an empty list shows this prompt
            // even while a load is running.
            if (items.isEmpty()) {
                Text(
                    "Start a reading, vocab, or speaking session to unlock tailored highlights.",
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // Highlights are drawn in list order, so any sorting has to happen before they
                // reach the card.
                items.forEach { insight ->
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(
                            insight.title,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.labelLarge
                        )
                        Text(insight.summary, style = MaterialTheme.typography.bodyMedium)
                        // When detail is null, the line is left out and the block shows only the
                        // title and summary.
                        insight.detail?.let { detail ->
                            Text(detail, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}
