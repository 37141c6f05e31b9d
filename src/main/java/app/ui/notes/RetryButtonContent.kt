/*
 * Button content lambda that draws the label "Retry" in the theme's labelLarge style inside a
 * RowScope.
 */
package app.ui.notes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val RetryButtonContent: @Composable RowScope.() -> Unit = {
    Text("Retry", style = MaterialTheme.typography.labelLarge)
}
