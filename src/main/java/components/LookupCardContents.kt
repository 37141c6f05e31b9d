/*
 * Compose pieces of the lookup card: a pronunciation line, a list of search suggestions, and a
 * recent-searches block with a header and a clear button. Each row is a full-width clickable Text
 * that hands its own string back through the caller's callback. The list functions extend
 * ColumnScope, so their rows stack inside the caller's column. Nothing is stored here; the caller
 * owns the lists and handles every click.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A word's pronunciation, shown in slashes. */
@Composable
fun PronunciationText(phonetic: String) {
    // The text is wrapped in slashes exactly as given, with no trimming.
    Text(
        "/$phonetic/",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}

/** The rows of the search-suggestions card: one clickable line per suggestion. */
@Composable
fun ColumnScope.SearchSuggestionsContent(suggestions: List<String>, onSuggestionClick: (String) -> Unit) {
    // An empty list draws no rows.
    for (suggestion in suggestions) {
        // clickable comes before padding, so the padded area is also part of the touch target.
        Text(
            suggestion,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSuggestionClick(suggestion) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/** The recent-searches card: a header with the clear icon ("Clear recent searches"), then one clickable line per term. */
@Composable
fun ColumnScope.RecentSearchesContent(onClearAll: () -> Unit, searches: List<String>, onSearchClick: (String) -> Unit) {
    // This header row is drawn even when searches is empty.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the free width, which pushes the clear icon to the end of
        // the row.
        Text(
            "Recent searches",
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        // onClearAll runs straight away; this card asks for no confirmation.
        IconButton(onClick = onClearAll) {
            Icon(Icons.Outlined.DeleteSweep, contentDescription = "Clear recent searches", tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
    for (term in searches) {
        // These rows use 10 dp of vertical padding, a little less than the 12 dp on suggestion
        // rows.
        Text(
            term,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSearchClick(term) }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
