/*
 * Pairs an icon with a text label for one theme toggle.
 */
package app.tasks

import androidx.compose.ui.graphics.vector.ImageVector

data class ThemeToggleOption(
    val icon: ImageVector,
    val label: String
)
