package app.appbar

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue

/**
 * The shared state of a collapsible top bar: how far it is collapsed (0 = expanded, 1 = collapsed)
 * and its full height in pixels. CollapsibleBarObserver writes both; the top bar and
 * TabbedScreenScaffold read them.
 */
class CollapsibleBarState {
    var collapseFraction by mutableFloatStateOf(0f)
    val heightPx = mutableFloatStateOf(0f)
}

/** Screens that collapse the bar must be given one by their host. */
val LocalCollapsibleBarState = compositionLocalOf<CollapsibleBarState> {
    throw IllegalStateException("CollapsibleBarsState not provided")
}
