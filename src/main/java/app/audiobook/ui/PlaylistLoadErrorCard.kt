/*
 * Shows a rounded, full-width card reporting that some playlists failed to load. It puts the
 * state's error message under a bold heading and adds a right-aligned Retry text that calls
 * onRetry when tapped. Only errorMessage is read from the state, and a null message becomes an
 * empty line instead of being left out.
 */
package app.audiobook.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.video.VideosUiState

/**
 * Card shown when some playlists fail to load, with a retry action.
 */
@Composable public fun PlaylistLoadErrorCard(
    state: VideosUiState,
    onRetry: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = "Some playlists failed to load", fontWeight = FontWeight.SemiBold)
            Text(
                text = state.errorMessage.orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // This is plain Text made clickable rather than a Button, so it takes the primary
            // color but has no button container; align(End) pushes it to the right edge inside the
            // Column.
            Text(
                text = "Retry",
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable(onClick = { onRetry() }),
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
