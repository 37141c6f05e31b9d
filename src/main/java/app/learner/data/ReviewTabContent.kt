/*
 * Holds two composable bodies behind one entry point, chosen by kind: a rounded indicator bar
 * under the tab at index tab, or a button label that prints tab. Content takes an untyped argument
 * so that both uses share one signature; only the indicator reads it.
 */
package app.learner.data

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

class ReviewTabContent(
    private val tab: Int,
    private val kind: Int,
) {
    // Kind 0 draws the tab indicator, any other kind the review button label.
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(argument: Any) {
        when (kind) {
            // Kind 0 needs a List<TabPosition>. The unchecked cast only verifies that it is a
            // List, so wrong element types surface only when the positions are read.
            0 -> ReviewTabIndicator(argument as List<TabPosition>)
            else -> ReviewButtonLabel()
        }
    }

    @Composable
    fun ReviewTabIndicator(tabPositions: List<TabPosition>) {
        // A tab index out of range draws nothing. For example, tab 3 with three positions (indices
        // 0 to 2) skips the indicator.
        if (tab < tabPositions.size) {
            val currentPosition = tabPositions[tab]
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(currentPosition).height(3.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 3.dp,
                            topEnd = 3.dp,
                        ),
                    ),
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }

    @Composable
    fun ReviewButtonLabel() {
        // The tab value is printed as is, so tab 4 gives "Review (4)".
        Text(
            text = "Review ($tab)",
        )
    }
}
