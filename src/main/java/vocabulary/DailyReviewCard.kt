package vocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Content of the daily review card.
 *
 * @param title Text handed to the section under the header when it is not blank.
 * @param stats Current stats; while null, a spinner or [errorMessage] is shown instead.
 * @param onAction Callback handed to the section under the header.
 * @param isLoading Whether a spinner is shown while [stats] is null.
 * @param errorMessage Optional message shown in the error color.
 * @param note Optional supplementary note shown under the header.
 * @param onDismiss Callback of the button shown under the error message.
 * @param onReview Callback handed to the stats content.
 * @param onReviewLater Callback handed to the stats content.
 */
@Composable
fun ColumnScope.DailyReviewCard(
    title: String?,
    stats: FlashcardStats?,
    onAction: () -> Unit,
    isLoading: Boolean,
    errorMessage: String?,
    note: String?,
    onDismiss: () -> Unit,
    onReview: () -> Unit,
    onReviewLater: () -> Unit,
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp, vertical = 20.dp)

    val heading = MaterialTheme.typography.titleMedium
    // Children are spaced 16dp apart inside 20dp padding on every side.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = "Daily Review", fontWeight = r2.r_2.i, style = heading)
            // Without a note the header is just the fixed title.
            note?.let {
                val caption = MaterialTheme.typography.bodySmall
                Text(text = it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = caption)
            }
        }
        // Null or blank titles skip this section; otherwise it also receives stats, which may
        // still be null here.
        title?.takeIf { it.isNotBlank() }?.let { ReviewTitleSection(it, stats, onAction) }

        when {
            // Branch order sets priority while stats is null: a running load wins over an error,
            // and only then is the error shown.
            stats == null && isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 180.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
            // Reached only when not loading, so an error never replaces the spinner of a load in
            // progress.
            stats == null && errorMessage != null -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 180.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val body = MaterialTheme.typography.bodyMedium
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        style = body,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The dismiss button appears only in the full-error state, not beside the
                    // caption shown with stats.
                    TextButton(onClick = onDismiss) {
                        dismissHighlight()
                    }
                }
            }
            // No load and no error yet: a spinner still shows, with the same 180dp minimum height
            // as the other null-stats states.
            stats == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 180.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
            else -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With stats present, an error becomes a small caption above them instead of
                    // replacing the content.
                    errorMessage?.let {
                        val caption = MaterialTheme.typography.bodySmall
                        Text(text = it, color = MaterialTheme.colorScheme.error, style = caption)
                    }
                    DailyGoalCard(
                        stats = stats,
                        onReview = onReview,
                        onReviewLater = onReviewLater,
                    )
                }
            }
        }
    }
}
