/*
 * Lays out the main navigation content inside the scaffold. It derives content padding from the
 * scaffold insets, shrinking the top inset as a collapsible top bar collapses and animating it
 * when transitions are on. It then shows the app update dialog and renders MainNavHost with that
 * padding. When transitions are enabled and a back stack entry exists, the host is wrapped in a
 * Crossfade keyed by the entry id.
 */
package app.navigation2

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.update.AppUpdateDialog
import app.update.AppUpdateUiState
import com.welririo.language.journey.android.update.AppUpdateViewModel

@Composable
fun ScaffoldContent(
    innerPadding: PaddingValues,
    collapsibleTopBar: Boolean,
    currentBackStackEntry: NavBackStackEntry?,
    fullScreen: Boolean,
    topBarHeight: Dp,
    layoutDirection: LayoutDirection,
    appUpdateViewModel: AppUpdateViewModel,
    context: Context,
    topBarCollapseFraction: State<Float>,
    transitionsEnabled: MutableState<Boolean>,
    updateUiState: State<AppUpdateUiState>,
    navController: NavHostController,
    hasSession: Boolean,
    startDestination: String,
    onboardingComplete: Boolean,
    pendingBookId: Long?,
    pendingChapterId: Long?,
) {
    var topPadding = innerPadding.calculateTopPadding()
    val bottomPadding = innerPadding.calculateBottomPadding()
    // Worked example: a 24dp inset with collapse fraction 0.25 becomes 18dp, and at fraction 1 it
    // becomes 0dp.
    if (collapsibleTopBar) {
        // Shrink the top inset while the top bar collapses
        topPadding = lerp(0.dp, topPadding, 1.0f - topBarCollapseFraction.value)
    }
    // The inset is animated only with transitions on and a current entry; otherwise new padding
    // applies in the same frame.
    val topInset = if (transitionsEnabled.value && currentBackStackEntry != null) {
        animateDpAsState(targetValue = topPadding, label = "topInset")
    } else {
        rememberUpdatedState(topPadding)
    }
    val bottomInset = rememberUpdatedState(bottomPadding)
    // Only a non-fullscreen collapsible bar pushes content further down: an 18dp inset with a 64dp
    // bar gives 88dp. Fullscreen and fixed layouts use the inset alone.
    val contentTop = if (fullScreen) {
        topInset.value
    } else if (collapsibleTopBar) {
        topInset.value + topBarHeight + 6.dp
    } else {
        topInset.value
    }
    val contentPadding = PaddingValues(
        start = innerPadding.calculateLeftPadding(layoutDirection),
        top = contentTop,
        end = innerPadding.calculateRightPadding(layoutDirection),
        bottom = bottomInset.value,
    )
    // The dialog reads the latest update state on every recomposition; its two callbacks either
    // start the update with this context or record a reminder in the view model.
    AppUpdateDialog(
        updateUiState.value,
        { update -> appUpdateViewModel.startUpdate(context, update) },
        { appUpdateViewModel.recordReminder() },
    )
    val content: @Composable () -> Unit = {
        MainNavHost(
            navController,
            pendingBookId,
            pendingChapterId,
            startDestination,
            contentPadding,
            hasSession,
            onboardingComplete,
        )
    }
    // Each new entry id fades the old content out and the new content in over 180 ms.
    if (transitionsEnabled.value && currentBackStackEntry != null) {
        Crossfade(
            targetState = currentBackStackEntry.id,
            modifier = Modifier.fillMaxSize(),
            animationSpec = tween(180),
        ) {
            content()
        }
    } else {
        content()
    }
}
