package dictionary

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

/** Small pieces of the dictionary sheet. */
object DictionaryHelpers {

    /**
     * A CEFR level badge, coloured like the learn hub's: A levels in primary, B in secondary, C in
     * tertiary containers, anything else in surface-variant colours.
     */
    @JvmStatic
    @Composable
    fun LevelBadge(level: String, modifier: Modifier? = null) {
        // The level is trimmed and uppercased before both matching and display.
        val normalized = level.trim().uppercase(Locale.ROOT)
        val (containerColor, contentColor) = when (normalized) {
            "A1", "A2" -> MaterialTheme.colorScheme.primaryContainer to MaterialTheme.colorScheme.onPrimaryContainer
            "B1", "B2" -> MaterialTheme.colorScheme.secondaryContainer to MaterialTheme.colorScheme.onSecondaryContainer
            "C1", "C2" -> MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
            else -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
        }
        Surface(
            modifier = modifier ?: Modifier,
            shape = RoundedCornerShape(12.dp),
            color = containerColor,
            contentColor = contentColor,
            tonalElevation = 2.dp,
        ) {
            Text(
                text = normalized,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
