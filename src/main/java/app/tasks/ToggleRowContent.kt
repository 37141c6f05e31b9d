/*
 * Renders three independent on/off filter chips in a flow row. Each chip shows its checked flag as
 * its selection and reports the flipped flag to its own callback. The chip labels are composables
 * taken from SettingsPreviewLambda.
 */
package app.tasks

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ToggleRowContent(
    private val firstChecked: Boolean,
    private val onFirstChange: (Boolean) -> Unit,
    private val secondChecked: Boolean,
    private val onSecondChange: (Boolean) -> Unit,
    private val thirdChecked: Boolean,
    private val onThirdChange: (Boolean) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // The checked value is a remember key because the lambda captures it. Without that key,
        // the cached lambda would keep sending the negation of the first value it saw, for example
        // always true if the chip was first composed unchecked.
        val onFirstClick = remember(onFirstChange, firstChecked) { { onFirstChange(!firstChecked) } }
        FilterChip(
            selected = firstChecked,
            onClick = onFirstClick,
            label = SettingsPreviewLambda.autoPlayLabel,
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
        )
        // This follows the first chip's pattern: clicking while secondChecked is true calls
        // onSecondChange(false).
        val onSecondClick = remember(onSecondChange, secondChecked) { { onSecondChange(!secondChecked) } }
        FilterChip(
            selected = secondChecked,
            onClick = onSecondClick,
            label = SettingsPreviewLambda.countdownLabel,
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
        )
        // Clicks only report the new value. The chip stays as it is until the caller recomposes
        // with an updated thirdChecked.
        val onThirdClick = remember(onThirdChange, thirdChecked) { { onThirdChange(!thirdChecked) } }
        FilterChip(
            selected = thirdChecked,
            onClick = onThirdClick,
            label = SettingsPreviewLambda.selfPlaybackLabel,
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
        )
    }
}
