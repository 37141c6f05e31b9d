/*
 * Renders one row with a tinted rounded badge holding the leading icon, then the text as a title
 * with "count unit" beneath it, then a trailing icon. The middle column takes all the leftover
 * width, so both icons keep their size at the row's edges. The output depends only on the three
 * arguments and the current theme.
 */
package vocabulary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import icons.leadingIcon
import symbols.trailingIcon

@Composable
internal fun LabelledTextContent(
  text: String,
  count: Int,
  unit: String,
) {
  Row(
    modifier =
    Modifier.padding(
      horizontal = 20.dp,
      vertical = 18.dp,
    ),
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The clip comes before the background so that the fill follows the 16dp rounded corners. In
    // the other order, the square background would show past the rounded edge.
    Box(
      modifier = Modifier
        .size(48.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(MaterialTheme.colorScheme.primaryContainer),
      contentAlignment = Alignment.Center,
    ) {
      // A null contentDescription marks the icon as decorative, so accessibility services skip it.
      Icon(
        imageVector = leadingIcon(),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onPrimaryContainer,
      )
    }
    // weight(1f) gives this column all the width the fixed-size icons leave, which pushes the
    // trailing icon to the row's end.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = text,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
      )
      // The count and the unit are joined with one space, so count 3 and unit "words" show "3
      // words".
      Text(
        text = "$count $unit",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
      )
    }
    Icon(
      imageVector = trailingIcon(),
      contentDescription = null,
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
  }
}
