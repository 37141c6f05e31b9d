/*
 * Lays out one filter chip per text option inside a flow row, picking the list by variant: 0 shows
 * level labels and any other value shows mode labels. A chip is selected when its raw option
 * matches selectedValue ignoring case. A click passes the raw option, not the display label, to
 * onSelect. The instance is called like a composable function with the row's scope.
 */
package app.tasks

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.Locale

class CapitalizedChipRow(
    private val variant: Int,
    private val selectedValue: String,
    private val onSelect: (String) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        when (variant) {
            0 -> {
                PracticeOptions.levelLabels.forEach { level ->
                    val displayLabel = level.replaceFirstChar { ch -> ch.uppercase(Locale.ROOT) }
                    // Because the match ignores case, a stored value that differs from the option
                    // only in letter case still highlights that chip.
                    val selected = level.equals(selectedValue, ignoreCase = true)
                    // The lambda is remembered per option and keyed on onSelect, so it stays the
                    // same object across recompositions until the callback or the option changes.
                    val onSelectItem = remember(onSelect, level) { { onSelect(level) } }
                    FilterChip(
                        selected = selected,
                        onClick = onSelectItem,
                        label = { Text(displayLabel) },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    )
                }
            }
            else -> {
                // Known modes get fixed labels whatever their input case, so "REVIEW" shows as
                // "Review". Other modes only have their first character uppercased, so "REVISE"
                // stays "REVISE".
                PracticeOptions.modeLabels.forEach { mode ->
                    val displayLabel = when (mode.lowercase(Locale.ROOT)) {
                        "review" -> "Review"
                        "mistakes" -> "Mistakes"
                        "new" -> "New"
                        else -> mode.replaceFirstChar { ch -> ch.uppercase(Locale.ROOT) }
                    }
                    val selected = mode.equals(selectedValue, ignoreCase = true)
                    val onSelectItem = remember(onSelect, mode) { { onSelect(mode) } }
                    FilterChip(
                        selected = selected,
                        onClick = onSelectItem,
                        label = { Text(displayLabel) },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    )
                }
            }
        }
    }
}
