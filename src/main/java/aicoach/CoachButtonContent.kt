/*
 * Picks the label for the coach action button: a retry prompt or a refresh prompt.
 */
package aicoach

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

enum class CoachButtonContent {
    RETRY,
    REFRESH;

    @Composable
    fun RowScope.Content() {
        // The enum constant itself chooses the label, so each value always shows the same text.
        when (this@CoachButtonContent) {
            RETRY -> Text("Try again")
            REFRESH -> Text("Refresh now")
        }
    }
}
