package app.playback

/** A single tab destination with its own list state, scroll state, and refreshing flag. */
data class TabbedPage(
    val label: String,
    val key: String,
    val listState: x.r_2? = null,
    val scrollState: r.m1_2? = null,
    val refreshing: Boolean = false,
)
