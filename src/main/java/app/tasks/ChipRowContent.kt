/*
 * Lays out one filter chip per integer option inside a flow row: variant 0 uses score options and
 * any other variant uses limit options. A chip is selected when its value equals selected exactly.
 * Clicking it hands that value to onSelect through a lambda remembered per value and callback.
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

class ChipRowContent(
    private val selected: Int,
    private val variant: Int,
    private val onSelect: (Int) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        when (variant) {
            0 -> {
                PracticeOptions.scoreOptions.forEach { score ->
                    val label = if (score == 0) "Off" else score.toString()
                    val selectedChip = score == selected
                    val onSelectItem = remember(onSelect, score) { { onSelect(score) } }
                    FilterChip(
                        selected = selectedChip,
                        onClick = onSelectItem,
                        label = { Text(label) },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                            selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    )
                }
            }
            else -> {
                // Limit chips show the bare number. If selected matches none of the options, no
                // chip in the row appears selected.
                PracticeOptions.limitOptions.forEach { value ->
                    val selectedChip = value == selected
                    val onSelectItem = remember(onSelect, value) { { onSelect(value) } }
                    FilterChip(
                        selected = selectedChip,
                        onClick = onSelectItem,
                        label = { Text(value.toString()) },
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
