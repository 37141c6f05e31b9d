/*
 * Keeps two composable lambdas as shared values, so callers reuse the same instances instead of
 * creating new ones. One stacks a semibold title above content supplied by the caller. The other
 * only forwards padding and spacing to SavedVocabularyScreen.
 */
package vocabulary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import saved.SavedVocabularyScreen
import app.playback.SecondarySpacing as SpacingSpec

internal object SectionLambda {

    val TITLED_SECTION: @Composable (String, @Composable () -> Unit) -> Unit = { title, content ->
      Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          text = title,
          fontWeight = FontWeight.SemiBold,
          style = MaterialTheme.typography.titleSmall,
        )
        // Each top-level element that content emits becomes a child of this Column, so each of
        // them also gets the 8dp gap.
        content()
      }
    }

    val PADDED_SECTION: @Composable (PaddingValues, SpacingSpec) -> Unit = { innerPadding, spacing ->
      SavedVocabularyScreen(
        padding = innerPadding,
        spacing = spacing,
      )
    }
}
