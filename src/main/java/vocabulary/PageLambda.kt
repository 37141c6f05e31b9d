/*
 * Acts as a composable lambda that draws either a clickable count button or a static count with a
 * label, depending on which public constructor built it. The private constructor stores the
 * payload untyped in content, and invoke casts it back according to kind. Instances can be passed
 * anywhere a @Composable () -> Unit is expected.
 */
package vocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// kind 0 holds a click handler, kind 1 holds a label text
class PageLambda private constructor(
  val kind: Int,
  val count: Int,
  val content: Any,
) : @Composable () -> Unit {

  constructor(count: Int, label: String) : this(1, count, label)

  constructor(count: Int, onClick: () -> Unit) : this(0, count, onClick)

  @Composable
  override fun invoke() {
    // Only 0 and 1 can be produced through the public constructors, and any kind other than 0
    // takes the label branch.
    if (kind == 0) {
      // The cast is unchecked and holds only because the constructor for kind 0 stores a () ->
      // Unit.
      @Suppress("UNCHECKED_CAST")
      TextButton(
        onClick = content as () -> Unit
      ) {
        Text(text = count.toString())
      }
    } else {
      Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = count.toString(),
          fontWeight = FontWeight.SemiBold,
          style = MaterialTheme.typography.bodyMedium,
        )
        // For example, PageLambda(12, "pages") shows a semibold "12" and then "pages", 6dp apart.
        Text(
          text = content as String,
          style = MaterialTheme.typography.labelMedium,
        )
      }
    }
  }
}
