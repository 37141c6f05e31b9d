/*
 * Looks up one of four platform context-menu strings for a menu entry kind during composition,
 * using the current context's resources.
 */
package app.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

public class ContextMenuLabel(public val kind: Int) {
    @Composable
    public fun label(): String {
        // Kinds 1 to 4 map to cut, copy, paste and select all; any other value throws.
        val resId = when (kind) {
            1 -> android.R.string.cut
            2 -> android.R.string.copy
            3 -> android.R.string.paste
            4 -> android.R.string.selectAll
            else -> throw NullPointerException()
        }
        // Reading the configuration makes the label follow configuration changes.
        LocalConfiguration.current
        val context = LocalContext.current
        return context.resources.getString(resId)
    }
}
