package app.playback

/** A single tab destination with its own list state, scroll state, and refreshing flag. */
data class TabbedPage(
    val label: String,
    val key: String,
    val listState: androidx.compose.foundation.lazy.LazyListState? = null,
    val scrollState: androidx.compose.foundation.ScrollState? = null,
    val refreshing: Boolean = false,
)
