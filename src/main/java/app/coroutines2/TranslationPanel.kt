/*
 * Shows the translation panel as a rounded, elevated Material 3 card capped at the given height,
 * and hands every other argument unchanged to TranslationResultContent, which decides what the
 * card displays.
 */
package app.coroutines2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.learner.data.EnhancedLookupResult
import com.welririo.language.journey.android.auth.TranslationResponse

/**
 * Card holding the translation panel contents.
 */
@Composable
fun AnimatedVisibilityScope.TranslationPanel(
    height: Dp,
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
    // Modifiers apply from the outside in, so the height cap also covers the 12dp padding, and the
    // shadow is drawn around the padded inner area with the card's own 16dp corners.
    Card(
        modifier = Modifier
            .heightIn(max = height)
            .padding(12.dp)
            .shadow(16.dp, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(8.dp),
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 16.dp)
    ) {
        // Arguments go by position and must follow TranslationResultContent's parameter order;
        // neighbours such as the three Booleans share a type, so a swap would still compile.
        // Card's content runs in a ColumnScope, which that extension needs.
        TranslationResultContent(
            response, languages, query, onLanguageSelected, cleanText,
            text, message, result, compact, selectable, onRetry, onDismiss, items
        )
    }
}
