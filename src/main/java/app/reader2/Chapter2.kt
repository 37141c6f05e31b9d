/*
 * Renders a preview of a highlight in one of two layouts, picked by the integer passed at
 * construction. One layout is a labelled, quoted block of the selected passage; the other is the
 * highlight's content as plain body text. Both use full width and the same 16 by 12 dp padding, so
 * either fits the same slot.
 */
package app.reader2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatQuote
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class Chapter2(
    private val highlight: PreviewData,
    private val _arg: Int,
) {
    @Composable
    operator fun invoke() {
        // Only 0 selects the quoted layout; every other value, negative ones included, falls
        // through to the plain content text.
        when (_arg) {
            0 -> {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The icon and label sit on one vertically centered row with 8 dp between
                    // them, and both are tinted with the theme's primary color.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.FormatQuote, "Selected text", Modifier.size(16.dp), MaterialTheme.colorScheme.primary)
                        Text("Selected text", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
                    }
                    Spacer(Modifier.height(8.dp))
                    // Uses selectedText, not content, set in italics below an 8 dp gap after the
                    // header row.
                    Text(text = highlight.selectedText, color = MaterialTheme.colorScheme.onSurface, fontStyle = FontStyle.Italic, style = MaterialTheme.typography.bodyMedium)
                }
            }
            else -> {
                // Uses content, not selectedText, and raises bodyMedium's line height to 20 sp for
                // multi-line text.
                Text(text = highlight.content, style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 20.sp), color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp))
            }
        }
    }
}
