package app.playback

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp

// The types AudioPlayer.kt's scaffolds take, besides the player's own (AudioPlaybackController.kt).

/**
 * One tab of TabbedScreenScaffold: its title, the list or scroll state whose position collapses
 * the top bar, and whether the bar stays expanded on this tab.
 */
data class TabPage(
    val title: String,
    val listState: LazyListState? = null,
    val scrollState: ScrollState? = null,
    val keepBarExpanded: Boolean = false,
)

/** Defaults of ArtworkImage. */
object ArtworkDefaults {
    val CornerRadius = 12.dp
}
