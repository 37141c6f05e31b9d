package vocabulary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Label of the review button, depending on whether any card is due.
 */
@Composable
fun RowScope.ReviewButtonContent(isReviewAvailable: Boolean) {
    // Shows "Nothing due right now" when isReviewAvailable is false.
    Text(if (!isReviewAvailable) "Nothing due right now" else "Start review")
}

/**
 * Icon of the play/pause button.
 */
@Composable
fun RowScope.PlayPauseButtonContent(isPlaying: Boolean) {
    // Shows the action a tap will take: Pause while playing, Play otherwise. The same word is the
    // content description.
    Icon(
        if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
        if (isPlaying) "Pause" else "Play"
    )
}

/**
 * Label of a save button while saving or idle.
 */
@Composable
fun RowScope.SaveButtonContent(isSaving: Boolean) {
    // Only the label changes; whether the button is enabled is up to the caller.
    Text(if (isSaving) "Saving..." else "Save")
}

/**
 * Label of the delete text button while deleting or idle.
 */
@Composable
fun RowScope.DeleteButtonContent(isDeleting: Boolean) {
    // The error colour marks delete as a destructive action.
    Text(
        text = if (isDeleting) "Deleting..." else "Delete",
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge
    )
}
