package app.navigation2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Routes the drawer lists below the tabs: the screens that have no tab of their own. */
internal val drawerRoutes = listOf("vocabulary/saved", "notes", "collections", "ai_coach", "settings/learning-pace", "settings")

/**
 * The side drawer: the tabs, then the other top screens. Choosing an item closes the drawer and
 * navigates; a tab keeps its saved state.
 */
@Composable
internal fun AppSideDrawer(
    currentEntry: NavBackStackEntry?,
    scope: CoroutineScope,
    drawerState: DrawerState,
    navController: NavController,
) {
    val currentRoute = currentEntry?.destination?.route
    ModalDrawerSheet {
        Text("Language Journey", modifier = Modifier.padding(horizontal = 28.dp, vertical = 16.dp))
        for (route in MainScaffold.tabRoutes.toList() + drawerRoutes) {
            NavigationDrawerItem(
                label = { Text(MainScaffold.routeTitle(route)) },
                selected = route == currentRoute,
                onClick = {
                    scope.launch { drawerState.close() }
                    if (route in MainScaffold.tabRoutes) {
                        navController.navigate(route) { topLevelOptions(navController) }
                    } else {
                        navController.navigate(route) { replaceReaderOptions(navController) }
                    }
                },
                modifier = Modifier.padding(horizontal = 12.dp),
            )
        }
    }
}
