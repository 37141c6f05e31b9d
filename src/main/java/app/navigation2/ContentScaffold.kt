/*
 * Wraps the app's navigation content in a modal side drawer and handles how that drawer opens and
 * closes. While the drawer is open, a back press closes it, and only then are the drawer's own
 * drag gestures on. While it is closed, and edge swiping is enabled and not suppressed, a thin
 * strip over the start edge catches swipes and hands them to detectDrawerEdgeSwipe. Nearly every
 * other argument is passed unchanged to AppNavContent.
 */
package app.navigation2

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.welririo.language.journey.android.update.AppUpdateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * edgeSwipeSuppressed and edgeSwipeWidth are used only for the edge strip, and drawerNavState only
 * by AppSideDrawer. The rest go to AppNavContent in the order declared, and edgeSwipeEnabled goes
 * there as well.
 */
@Composable
internal fun ContentScaffold(
  drawerState: DrawerState,
  scope: CoroutineScope,
  edgeSwipeSuppressed: Boolean,
  edgeSwipeEnabled: Boolean,
  edgeSwipeWidth: Dp,
  drawerNavState: androidx.navigation.k_2,
  navController: NavController,
  contentEnabled: Boolean,
  contentVisible: Boolean,
  contentState: State<*>,
  contentWidth: Float,
  contentHeight: Float,
  contentOffset: Float,
  contentTitle: String?,
  selectedId: Long?,
  selectionState: MutableState<*>,
  contentConfig: NavContentConfig,
  selectionEnabled: Boolean,
  items: List<*>,
  currentDestination: NavDestination?,
  destinationActive: Boolean,
  contentScale: Float,
  contentUnit: y2.q_2,
  appUpdateViewModel: AppUpdateViewModel,
  context: Context,
  observedState: State<*>,
  editableState: MutableState<*>,
  trackedState: State<*>,
  optionEnabled: Boolean,
  optionText: String?,
  optionSelected: Boolean,
  firstId: Long?,
  secondId: Long?,
) {
  // The handler is composed only while the drawer is open, so back closes the drawer instead of
  // navigating. Once the drawer is closed, the handler leaves composition and back presses go to
  // other handlers.
  if (drawerState.isOpen) {
    BackHandler { scope.launch { drawerState.close() } }
  }

  Box(modifier = Modifier.fillMaxSize()) {
    // Because gesturesEnabled follows isOpen, dragging can close the drawer but cannot open it;
    // opening by swipe relies on the edge strip below.
    ModalNavigationDrawer(
      drawerContent = {
        AppSideDrawer(drawerNavState, scope, drawerState, navController)
      },
      drawerState = drawerState,
      gesturesEnabled = drawerState.isOpen,
    ) {
      AppNavContent(
        contentEnabled,
        contentVisible,
        contentState,
        contentWidth,
        contentHeight,
        contentOffset,
        contentTitle,
        edgeSwipeEnabled,
        scope,
        drawerState,
        navController,
        selectedId,
        selectionState,
        contentConfig,
        selectionEnabled,
        items,
        currentDestination,
        destinationActive,
        contentScale,
        contentUnit,
        appUpdateViewModel,
        context,
        observedState,
        editableState,
        trackedState,
        optionEnabled,
        optionText,
        optionSelected,
        firstId,
        secondId,
      )
    }

    // Touch strip along the start edge, present only while the drawer is closed.
    if (drawerState.currentValue == DrawerValue.Closed && !edgeSwipeSuppressed && edgeSwipeEnabled) {
      // The threshold is converted with the current density, for example 108 px at density 3, and
      // is also a pointerInput key, so the detector restarts if it changes.
      val swipeThresholdPx = with(LocalDensity.current) { 36.dp.toPx() }
      // Declared after the drawer, so the strip lies above the content in this Box and gets
      // touches in its area first. The bottom navigation-bar inset padding keeps the strip clear
      // of that bar.
      Box(
        modifier = Modifier
          .fillMaxHeight()
          .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
          .width(edgeSwipeWidth)
          .align(Alignment.CenterStart)
          .pointerInput(drawerState, swipeThresholdPx) {
            // The detector restarts when drawerState or the threshold changes. scope is captured
            // but is not a key.
            detectDrawerEdgeSwipe(swipeThresholdPx, scope, drawerState)
          },
      )
    }
  }
}
