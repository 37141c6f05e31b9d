/*
 * Renders two small dictionary pieces with Material 3 styling: an example line and a translation
 * line. showExample draws a bullet, then a weighted column with the italic headword and a smaller
 * hint, then an optional CEFR label at the row's end. showTranslation stacks the translation text
 * over an uppercase, comma-joined list of context labels. Both read colour and type from
 * MaterialTheme when they compose, so they follow the current theme.
 */
package app.coroutines2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.learner.data.CompactTranslation
import app.ui.vocabulary.ComposeUiHelpers
import java.util.regex.Pattern

private val bracketPattern = Pattern.compile("\\s*\\(([^()]+)\\)\\s*$")
private val arrowPattern = Pattern.compile("^▶\\s*(.+)$")

@Composable
fun showExample(example: ComposeUiHelpers) {
    val headword = example.label
    val annotation = example.hint
    // A blank or whitespace-only level becomes null, so no label is drawn; " B2 " is shown as
    // "B2".
    val cefr = example.text?.trim()?.takeIf { it.isNotEmpty() }

    // Nothing at all is emitted, not even the spacer, when both headword and hint are missing,
    // even if a level is present.
    if (headword == null && annotation == null) return
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    Spacer(modifier = Modifier.height(6.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "•",
            color = colorScheme.primary,
            modifier = Modifier.padding(end = 6.dp),
            style = typography.bodyMedium
        )

        // Weight gives the text column all width left after the bullet and the level label, which
        // pushes the label to the end.
        Column(modifier = Modifier.weight(1f)) {
            headword?.let {
                Text(
                    text = it,
                    color = colorScheme.onSurface,
                    fontStyle = FontStyle.Italic,
                    style = typography.bodyMedium
                )
            }

            annotation?.let {
                Spacer(modifier = Modifier.height(2.dp))

                Text(
                    text = it,
                    color = colorScheme.onSurfaceVariant,
                    style = typography.bodySmall
                )
            }
        }

        cefr?.let {
            CompositionLocalProvider(
                p0.w2_2.a provides Dp.Unspecified
            ) {
                CefrLabelContent(it)
            }
        }
    }
}

@Composable
fun showTranslation(translation: CompactTranslation) {
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    Column {
        // Blank text is skipped rather than drawn as an empty line.
        translation.text?.takeIf { !it.isBlank() }?.let {
            Text(
                text = it,
                color = colorScheme.onSurface,
                fontWeight = r2.r_2.u,
                style = typography.bodyLarge
            )
        }

        // Context is a comma list: " noun, ,formal " becomes "NOUN, FORMAL"; if every piece is
        // empty, labels is null and nothing is drawn.
        translation.context?.takeIf { !it.isBlank() }?.let { context ->
            val labels = context.split(',')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .takeIf { it.isNotEmpty() }
                ?.joinToString(", ") { it.uppercase() }

            if (labels != null) {
                // Labels use the variant colour at 60% opacity so they sit below the translation
                // visually.
                val metaColor = colorScheme.onSurfaceVariant.copy(alpha = 0.6f)

                Text(
                    text = labels,
                    style = typography.bodySmall,
                    color = metaColor,
                    fontStyle = FontStyle.Italic,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }
    }
}
