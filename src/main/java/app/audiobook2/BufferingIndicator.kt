package app.audiobook2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label shown while the player is buffering.
 */
internal val BufferingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    val textStyle = MaterialTheme.typography.bodyMedium
    Text(
        "Buffering\u2026",
        color = MaterialTheme.colorScheme.primary,
        style = textStyle,
    )
}
