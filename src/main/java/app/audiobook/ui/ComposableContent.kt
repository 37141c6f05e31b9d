/*
 * Renders one of three composable bodies from the same four untyped fields, choosing by mode and
 * casting each field to the type that branch needs. Mode 0 shows an error banner with retry and
 * dismiss actions. Mode 1 wraps a drawer sheet in a back-stack entry's owners. Any other mode
 * draws an outlined anchor surface with a dropdown menu under it. In that last mode one Boolean
 * state is shared by the surface content, the menu's expanded flag and its dismiss action. A field
 * of the wrong type throws ClassCastException at its cast.
 */
package app.audiobook.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.dictionary.LookupViewModelActions
import app.dispatch.PlayerScreens
import app.playback.ComposeLambda
import app.playback.ComposeLambda2
import app.video.WordDetails

// The mode decides which composable body is shown and how the fields are read.
class ComposableContent(
    val title: Any?,
    val items: Any?,
    val selectedState: Any?,
    val onSelect: Any?,
    val mode: Int,
) : @Composable (Any?) -> Unit {

    /**
     * Builds the dropdown form. Mode is fixed to 2, so invoke takes the else branch. The argument
     * order differs from the primary constructor, with state before items.
     */
    constructor(
        title: String,
        selectedState: MutableState<Boolean>,
        items: ArrayList<*>,
        onSelect: (Any?) -> Unit,
    ) : this(title, items, selectedState, onSelect, 2)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(scope: Any?) {
        when (mode) {
            0 -> {
                val wordDetails = items as WordDetails
                val state = selectedState as MutableState<Boolean>
                val onSelectCallback = onSelect as (Any?) -> Unit
                // Keyed on all three inputs, so the retry action is rebuilt whenever the callback,
                // the details or the state object changes.
                val onRetry = remember(state, onSelectCallback, wordDetails) {
                    LookupViewModelActions(onSelectCallback, wordDetails, state, 5)
                }
                val onDismiss = remember(state) { ResetStateAction(state, 12) }
                PlayerScreens.ErrorBanner(title as String, wordDetails, onRetry, onDismiss)
            }
            1 -> {
                val backStackEntry = title as NavBackStackEntry?
                if (backStackEntry != null) {
                    val itemActions = items as cf.d0_2
                    val drawerState = selectedState as p0.v1_2
                    val navController = onSelect as NavController
                    // Providing the entry as both ViewModelStoreOwner and LifecycleOwner scopes
                    // any view models and lifecycle observers in the drawer content to that
                    // back-stack entry.
                    CompositionLocalProvider(
                        LocalViewModelStoreOwner provides backStackEntry,
                        LocalLifecycleOwner provides backStackEntry,
                        content = DrawerSheetContent(itemActions, drawerState, navController, 3),
                    )
                }
            }
            else -> {
                // Here the scope argument must be an ExposedDropdownMenuBoxScope, because
                // menuAnchor is only reachable through it to align the menu with the surface.
                val menuBoxScope = scope as ExposedDropdownMenuBoxScope
                val state = selectedState as MutableState<Boolean>
                Surface(
                    modifier = with(menuBoxScope) { Modifier.menuAnchor() }.fillMaxWidth(),
                    shape = RoundedCornerShape(14),
                    tonalElevation = 0.dp,
                    shadowElevation = 0.dp,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.B),
                    content = ComposeLambda2(5, title as String, state),
                )
                // Reading the value during composition makes this body recompose when the state
                // flips.
                val expanded = state.value
                // This has no keys, so the action keeps the state object from the first
                // composition even if a different one is passed later.
                val onDismiss = remember { ResetStateAction(state, 23) }
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = onDismiss,
                    content = ComposeLambda(items as ArrayList<*>, onSelect as (Any?) -> Unit, state, 11),
                )
            }
        }
    }
}
