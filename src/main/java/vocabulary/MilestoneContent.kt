/*
 * Builds two dismissible banner bodies, returned as composable lambdas that callers hand to
 * whatever hosts the banner instead of rendering them here. In each, one weighted child takes the
 * width left over in the Row, which keeps the close button at the trailing edge. Neither keeps
 * state, and dismissal only runs the caller's onDismiss.
 */
package vocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Banner content announcing an unlocked milestone: trophy icon, title,
 * [message] and a dismiss button.
 */
internal fun MilestoneContent(onDismiss: () -> Unit, message: String): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative trophy: a null contentDescription lets accessibility services skip it, and
        // the title text carries the meaning.
        Icon(Icons.Filled.EmojiEvents, contentDescription = null)
        // weight(1f) gives this column the width left after the icon and button, so a long message
        // wraps instead of pushing the close button out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The title is a fixed literal, so only the message line below varies between
            // milestones.
            Text(
                "Milestone unlocked",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(message, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = onDismiss) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}

/** Banner content showing [message] in the error container colour with a dismiss button. */
internal fun ErrorBannerContent(message: String, onDismiss: () -> Unit): @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weighted so the message wraps within the remaining width and the dismiss button stays
        // visible.
        Text(
            message,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onErrorContainer,
        )
        // Clicking only invokes the callback, so the caller must remove the banner itself.
        IconButton(onClick = onDismiss) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}
