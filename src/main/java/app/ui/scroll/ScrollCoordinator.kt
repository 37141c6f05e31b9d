package app.ui.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.staticCompositionLocalOf

/** The scroll positions of the shell's scrolling pages, by page key (RegisterScroll keeps them). */
class ScrollCoordinator {
    val pages = mutableStateMapOf<String, Pair<LazyListState?, ScrollState?>>()
}

/** The coordinator a screen registers its scroll with when its caller passes none; none by default. */
val LocalScrollCoordinator = staticCompositionLocalOf<ScrollCoordinator?> { null }
