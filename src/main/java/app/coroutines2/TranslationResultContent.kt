/*
 * Chooses what the translation panel shows: a sorted language selector while no translation
 * exists, then a single body picked in fixed priority, which is cleaned text, then error message,
 * then translation, then enhanced lookup, then a no-results notice.
 */
package app.coroutines2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.vocabulary.CleanTextResult
import app.ui.vocabulary.EnhancedLookupContent
import app.ui.vocabulary.LanguageSelector
import app.ui.vocabulary.TranslationResult
import app.learner.data.EnhancedLookupResult
import com.welririo.language.journey.android.auth.TranslationResponse
import java.util.regex.Pattern

/**
 * Contents of the translation panel.
 */
@Composable
fun ColumnScope.TranslationResultContent(
    response: TranslationResponse?,
    languages: Map<String, Any?>,
    query: String,
    onLanguageSelected: (String) -> Unit,
    cleanText: Boolean,
    text: String,
    message: String?,
    result: EnhancedLookupResult?,
    compact: Boolean,
    selectable: Boolean,
    onRetry: () -> Unit,
    onDismiss: (Any?) -> Unit,
    items: List<Any?>
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Language choices are only offered while no translation is shown.
        val list = if (response == null) {
            val keys = languages.keys
            // Keys sort case-insensitively, with ties broken by exact case, so "fr", "EN", "en"
            // becomes "EN", "en", "fr"; remember keeps the selector lambdas the same across
            // recompositions.
            val primaryOrder = remember<(String) -> Comparable<*>?> { { key -> key.lowercase() } }
            val secondaryOrder = remember<(String) -> Comparable<*>?> { { key -> key } }
            keys.sortedWith(compareBy(primaryOrder, secondaryOrder))
        } else {
            emptyList()
        }
        // With zero or one language there is nothing to choose, so the selector and its spacer are
        // skipped.
        if (list.size > 1) {
            LanguageSelector(list, query, onLanguageSelected)
            Spacer(Modifier.height(8.dp))
        }

        if (cleanText) {
            val stripped = text.trim()
            // Drops every character that is not an ASCII letter, one of the listed Spanish
            // accented letters or whitespace, so digits and marks such as ¿, ¡ and commas are
            // removed.
            val pattern = Pattern.compile("[^a-zA-ZáéíóúüñÁÉÍÓÚÜÑ\\s]")
            val noPunct = pattern.matcher(stripped).replaceAll("")
            val spaces = Pattern.compile("\\s+")
            // Whitespace runs become single spaces, and the final trim removes spaces left at the
            // ends by stripped marks. For example, "¿ Qué tal ?" becomes " Qué tal " and then "Qué
            // tal".
            val collapsed = spaces.matcher(noPunct).replaceAll(" ")
            CleanTextResult(collapsed.trim())
        } else if (message != null) {
            // An error message outranks both a translation and a lookup result, but not cleaned
            // text.
            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                Text(
                    message,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else if (response != null) {
            TranslationResult(response, text)
        } else if (result != null) {
            EnhancedLookupContent(result, compact, selectable, onRetry, onDismiss, items, null)
        } else {
            // Reached only when cleanText is off and message, response and result are all null.
            Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
                Text(
                    "No results found",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
