/*
 * Holds ready-made Text contents for dialog buttons. Each one is a RowScope lambda that can be
 * passed straight into a button's content slot. They differ only in label, typography, colour and
 * font weight, and they read MaterialTheme at composition time, so they follow whatever theme
 * surrounds the button.
 */
package app.reader2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Reusable button content helpers that mirror TextButton { Text("Label") } usage.
 */
object DialogButtonContent {
    /**
     * Reset is the only label here given an explicit colour, the theme's primary colour, on top of
     * the labelLarge style.
     */
    val resetTextButton: @Composable RowScope.() -> Unit = {
        val buttonTextStyle = MaterialTheme.typography.labelLarge
        Text(
            text = "Reset",
            style = buttonTextStyle,
            color = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The label takes the default Text style from its surroundings because no style is given.
     */
    val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }
    /**
     * Renders exactly like cancelTextButton.
     */
    val cancelTextButtonAlt: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }
    val doneButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Done",
            style = MaterialTheme.typography.labelLarge
        )
    }
    /**
     * The explicit Medium weight takes precedence over whatever weight labelLarge defines. Close
     * below is built the same way.
     */
    val editTextButton: @Composable RowScope.() -> Unit = {
        val buttonTextStyle = MaterialTheme.typography.labelLarge
        Text(
            text = "Edit",
            style = buttonTextStyle,
            fontWeight = FontWeight.Medium
        )
    }

    val closeTextButton: @Composable RowScope.() -> Unit = {
        val buttonTextStyle = MaterialTheme.typography.labelLarge
        Text(
            text = "Close",
            style = buttonTextStyle,
            fontWeight = FontWeight.Medium
        )
    }
}
