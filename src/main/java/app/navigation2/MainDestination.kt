/*
 * One navigation entry: route, label, and selected and unselected icons.
 */
package app.navigation2

import androidx.compose.ui.graphics.vector.ImageVector

data class MainDestination(
  val route: String,
  val label: String,
  val selectedIcon: ImageVector,
  val unselectedIcon: ImageVector,
)
