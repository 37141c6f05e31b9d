/*
 * Stateless Compose content lambdas for review screen controls, read by callers as slot content
 * rather than called directly. Button labels take a RowScope receiver, so they fit row-scoped
 * content slots such as Material3 Button content. The two cards take a ColumnScope receiver, so
 * they fit column-scoped content slots. Nothing here holds state, and theme colors and typography
 * are read from MaterialTheme each time a lambda composes.
 */
package vocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dispatch.PlayerScreens
import app.learner.data.SpeakingPracticeUi

/** Content lambdas for the review screen's buttons and navigation cards. */
object ReviewScreenContent {

    /**
     * Uses the default Text style, unlike the labelLarge labels further down.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text("Retry")
    }

    val showAnswerButton: @Composable RowScope.() -> Unit = {
        Text("Show answer")
    }

    /**
     * The Column stacks a title and a smaller caption inside the row slot, both centered
     * horizontally.
     */
    val reviewLaterButton: @Composable RowScope.() -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Review later", style = MaterialTheme.typography.labelLarge)
            // The onSurfaceVariant color and labelSmall style make this caption read as secondary
            // to the label above it.
            Text(
                "Keeps this card in today's queue",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }

    /**
     * Both this label and returnToLearnButton use labelLarge, matching the reviewLaterButton
     * title.
     */
    val refreshQueueButton: @Composable RowScope.() -> Unit = {
        Text("Refresh queue", style = MaterialTheme.typography.labelLarge)
    }

    val returnToLearnButton: @Composable RowScope.() -> Unit = {
        Text("Return to Learn", style = MaterialTheme.typography.labelLarge)
    }

    /**
     * The Row fills the card's width, and SpaceBetween pushes the text block to the start and the
     * icon to the end.
     */
    val wordLibraryCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text take whatever width is left after the spacer and icon, so
            // long text wraps instead of pushing the icon out of view.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The title uses SemiBold at titleMedium to stand out above the description.
                Text(
                    "Word Library",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    "Review saved words, see study status, and open full entries.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // A fixed 16dp gap keeps wrapped text from touching the icon.
            Spacer(Modifier.width(16.dp))
            // contentDescription gives the icon a spoken label for accessibility services.
            Icon(
                SpeakingPracticeUi.vocabularyListIcon(),
                contentDescription = "Open vocabulary list",
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }

    /**
     * Same layout as wordLibraryCard, with only the texts and icon source changed, so changes to
     * spacing should be made in both cards.
     */
    val studyNotesCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    "Study Notes",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    "Review saved takeaways or jot new examples while you study.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.width(16.dp))
            // The icon comes from PlayerScreens.getEditIcon rather than SpeakingPracticeUi.
            Icon(
                PlayerScreens.getEditIcon(),
                contentDescription = "Open notes",
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }

    /**
     * laterButton, startNowButton and skipButton are plain labels in the default style.
     */
    val laterButton: @Composable RowScope.() -> Unit = {
        Text("Later")
    }

    val startNowButton: @Composable RowScope.() -> Unit = {
        Text("Start now")
    }

    val skipButton: @Composable RowScope.() -> Unit = {
        Text("Skip")
    }

    /**
     * Shows the same "Retry" text as retryButton.
     */
    val defaultButton: @Composable RowScope.() -> Unit = {
        Text("Retry")
    }
}
