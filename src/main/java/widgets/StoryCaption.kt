package widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A story's caption line (its level), muted; [color] and [modifier] default when null. */
@Composable
fun StoryCaption(text: String, color: Color?, modifier: Modifier?) {
    Text(text, modifier ?: Modifier, color = color ?: MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
}
