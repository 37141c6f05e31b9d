/*
 * Draws a full-width row with a back-arrow button, a text label and a close button, all centered
 * vertically; both buttons follow the same enabled flag.
 */
package app.reader2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun WeightedTextRow(
    horizontalPadding: Float,
    verticalPadding: Float,
    compact: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    textStyle: TextStyle,
    onLongClick: () -> Unit
) {
    // Paddings arrive as plain floats read as dp; compact mode narrows the gaps between children
    // from 12 dp to 8 dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onClick,
            enabled = enabled
        ) {
            // Neither icon has a content description, so screen readers get no label for these
            // buttons.
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
        // Weight 1 gives the text all the width the buttons leave; past two lines it ends with an
        // ellipsis.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = textStyle
        )
        // The close button runs onLongClick on an ordinary tap; nothing here handles a long press.
        IconButton(
            onClick = onLongClick,
            enabled = enabled
        ) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}
