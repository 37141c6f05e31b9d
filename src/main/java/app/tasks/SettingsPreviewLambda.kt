/*
 * Holds fixed composable lambdas for settings rows: plain labels for Auto-play, Countdown, Self
 * playback and Stories language, plus a card inviting users to a Telegram group. Each is a stored
 * val, so every caller gets the same lambda instance rather than building a new one in its own
 * composition.
 */
package app.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object SettingsPreviewLambda {
    val autoPlayLabel: @Composable () -> Unit = { Text("Auto-play") }

    val countdownLabel: @Composable () -> Unit = { Text("Countdown") }

    val selfPlaybackLabel: @Composable () -> Unit = { Text("Self playback") }

    /**
     * Places the badge and the text side by side, centred vertically, 16 dp apart, inside 20 dp
     * horizontal and 18 dp vertical padding.
     */
    val telegramGroupCard: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Circular badge holding the group icon
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                // The primary tint sits over a 12%-alpha primary fill, so the badge reads as a
                // lighter shade of the icon's colour; the null description leaves the text beside
                // it as the only announced content.
                Icon(
                    Icons.Filled.Group,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            // The title and description stack with a 4 dp gap.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    "Join our Telegram group",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // onSurfaceVariant gives the description less emphasis than the semibold title
                // above it.
                Text(
                    "Meet other learners, get announcements, and ask questions.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    val storiesLanguageLabel: @Composable () -> Unit = { Text("Stories language") }
}
