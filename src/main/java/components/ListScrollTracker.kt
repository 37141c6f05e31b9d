package components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Remembers the scroll position of the app's lists by key, so a list that leaves the composition
 * (a tab switch, a route change) comes back where it was left.
 */
class ListScrollRegistry {
    private val positions = mutableMapOf<String, Pair<Int, Int>>()

    fun save(key: String, index: Int, offset: Int) {
        positions[key] = index to offset
    }

    fun restore(key: String): Pair<Int, Int>? = positions[key]
}

val LocalListScrollRegistry = staticCompositionLocalOf { ListScrollRegistry() }

/**
 * Restores [state] to the position saved under [key] once loading has finished, and saves the
 * position when the list leaves the composition.
 */
@Composable
fun ListScrollTracker(state: LazyListState, key: String, registry: ListScrollRegistry, isLoading: Boolean) {
    LaunchedEffect(key, isLoading) {
        if (!isLoading) {
            registry.restore(key)?.let { (index, offset) -> state.scrollToItem(index, offset) }
        }
    }
    DisposableEffect(key) {
        onDispose { registry.save(key, state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset) }
    }
}
