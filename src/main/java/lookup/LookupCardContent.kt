/*
 * Holds the fixed card bodies of the lookup screen's word of the day: the loading column, the
 * tappable word card that hands its summary to AppUtils.WordOfDaySummary, and the error body with
 * an optional retry. Each is a lambda or extension on ColumnScope, so it can be placed inside a
 * caller's column or card.
 */
package lookup

import android.support.v4.media.session.AppUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Fixed contents of the lookup screen's cards. */
object LookupCardContent {
    /** SearchResultsContent's loading column: the message and a hint, 4 apart. */
    val wordOfDayLoading: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text("Preparing today's word…", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            // The hint uses the message's color at 70% opacity, which draws it fainter than the
            // message above.
            Text(
                "Pull down to refresh if it takes too long.",
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** The word-of-the-day card: a label, then the summary; a tap looks the word up. */
@Composable
fun ColumnScope.WordOfDayCardContent(wordOfDay: WordOfDay, onWordClick: (String) -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target; a tap passes
    // the word of the day to onWordClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onWordClick(wordOfDay.word) }
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            "Word of the day",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge
        )
        AppUtils.WordOfDaySummary(wordOfDay)
    }
}

/** The word-of-the-day error card: the message and, unless [compact], a retry button. */
@Composable
fun ColumnScope.WordOfDayErrorContent(onRetry: () -> Unit, message: String, compact: Boolean) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        // With compact set only the message is shown and there is no way to retry from this card.
        if (!compact) {
            TextButton(onClick = onRetry) { Text("Retry") }
        }
    }
}
