/*
 * Draws two kinds of colored result blocks through a single Content call. A Phrase shows a faded
 * small label above a semibold detail line, and a Word shows its token with an optional score
 * beneath. Content chooses the layout by subtype, and because the class is sealed the when needs
 * no else branch. The faded line in both layouts reuses the block's own color at 80% alpha.
 */
package app.speaking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Colored result text blocks. */
internal sealed class ResultText {
    /**
     * Content is a member composable, so each instance draws itself, but only from inside a
     * composition.
     */
    @Composable
    fun Content() {
        when (this) {
            is Phrase -> Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Small label, faded
                Text(
                    text = label,
                    color = color.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.labelSmall
                )
                // Bigger detail text, full color
                Text(
                    text = detail,
                    color = color,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            is Word -> Column(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Word always shown in full color
                Text(
                    text = token.token,
                    color = color,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Score in small faded text, not shown for extra words
                if (token.status != TokenStatus.EXTRA && percent != null) {
                    // Shown only when the token's status is not EXTRA and percent is non-null; for
                    // example, 87 reads "87%".
                    Text(
                        text = "$percent%",
                        color = color.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }

    /** A label above a detail line. */
    data class Phrase(val color: Color, val label: String, val detail: String) : ResultText()

    /** A single scored word. */
    data class Word(val token: TokenFeedback, val color: Color, val percent: Int?) : ResultText()
}
