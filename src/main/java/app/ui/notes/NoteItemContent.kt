/*
 * Builds a composable lambda that draws one note as a padded column. The column holds an optional
 * quoted excerpt, the comment text, a row with the book name and creation date, and an optional
 * footer in the theme's error colour. The caller picks the colours for the comment and for the
 * book/date row, while the excerpt and footer take theme colours.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welririo.language.journey.android.auth.NoteDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only the lambda is returned, so nothing is composed until the caller invokes it inside a
 * composable.
 */
fun noteItemContent(
    note: NoteDto,
    commentColor: Color,
    footer: String?,
    titleColor: Color,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Null, empty or whitespace-only selected_text skips the quote, so the column then starts
        // with the comment.
        if (!note.selected_text.isNullOrBlank()) {
            Text(
                text = "\"${note.selected_text}\"",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Comment text
        Text(
            text = note.comment,
            color = commentColor,
            style = MaterialTheme.typography.bodyMedium
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the date be measured first, and the book name gets whatever width
            // remains, so a long name cannot push the date out of the row.
            Text(
                text = note.book_name,
                modifier = Modifier.weight(1f),
                color = titleColor,
                style = MaterialTheme.typography.labelMedium
            )

            // Falls back to the raw timestamp when it cannot be parsed
            val formattedDate = try {
                // The formatters are rebuilt on each composition of this row.
                val sdfInput = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val sdfOutput = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                // parse throws when the start of created_at does not match the pattern, which
                // sends control to the catch; any text after a matching prefix is ignored.
                val date = sdfInput.parse(note.created_at)
                // Output is an abbreviated month name, two-digit day and four-digit year, in the
                // device's default locale.
                sdfOutput.format(date ?: Date())
            } catch (e: Exception) {
                // Catching every Exception means the row always gets some date string.
                note.created_at
            }

            Text(
                text = formattedDate,
                color = titleColor,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // An empty but non-null footer still adds a Text, and with it another 16dp gap from
        // spacedBy.
        if (footer != null) {
            Text(
                text = footer,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
