package app.vocabulary.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.coroutines2.SelectionBounds
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.coroutines2.LookupViewModel2
import app.coroutines2.SearchCallback
import app.dictionary.LookupService
import app.ui.vocabulary.ComposeUiHelpers

/**
 * The reader's selection popup (VocabularyScreens.SelectionPopup to the compiled callers): the
 * selected text with its actions, shown while [visible]: comment on it ([onComment]), copy it
 * ([canCopy]), and close ([onDismiss]). [canLookup] and [canTranslate] are the book language's
 * support for the word lookup and translation through [lookupService]: "Look up" searches the
 * text through SearchCallback kind 0 (reader tab) and shows the entry found; "Translate" runs SearchCallback's
 * translation (kind 1) and shows the answer as the dictionary screen does (ComposeUiHelpers.TranslationSection).
 */
@Composable
fun SelectionPopup(
    visible: Boolean,
    bounds: SelectionBounds?,
    text: String,
    onDismiss: () -> Unit,
    canComment: Boolean,
    canCopy: Boolean,
    canLookup: Boolean,
    canTranslate: Boolean,
    onComment: (() -> Unit)?,
    lookupService: LookupService,
    language: String?,
    modifier: Modifier?,
) {
    if (!visible) return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lookup = remember(lookupService) { LookupViewModel2(lookupService, scope) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Surface((modifier ?: Modifier).fillMaxWidth().padding(12.dp), tonalElevation = 6.dp, shadowElevation = 6.dp, shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(12.dp)) {
                Text(text, maxLines = 3, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
                lookup.selectedEntry.value?.let { Text("${it.searchedWord} (${it.language})", style = MaterialTheme.typography.titleMedium) }
                lookup.translation.value?.let { ComposeUiHelpers.TranslationSection(it, text) }
                lookup.errorText.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Row {
                    if (canComment && onComment != null) TextButton(onClick = onComment) { Text("Comment") }
                    if (canCopy) TextButton(onClick = {
                        // DeferredAction kind 2: the selection to the clipboard.
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("Selected text", text))
                        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                        onDismiss()
                    }) { Text("Copy") }
                    if (canLookup) TextButton(onClick = { SearchCallback(lookup, language, 0).invoke(text) }) { Text("Look up") }
                    if (canTranslate) TextButton(onClick = { SearchCallback(lookup, language, 1).invoke(text) }) { Text("Translate") }
                    TextButton(onClick = onDismiss) { Text("Close") }
                }
            }
        }
    }
}
