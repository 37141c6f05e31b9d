/*
 * Composable content for a playlist screen that renders the video playlist in a LazyColumn. It
 * merges the caller's inner padding with the secondary spacing into one content padding. The held
 * list state keeps the scroll position across recompositions.
 */
package app.audiobook.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.Composable
import app.video.VideoPlaylistDetail
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel

class ResourcesContentLambda(
    private val `$effectiveTopBar`: LayoutDirection,
    private val `$gridState`: LazyListState,
    private val `$view`: VideoPlaylistDetail,
    private val `$viewModel`: ResourcesViewModel,
    private val onVideoClick: (Any?) -> Unit
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues, spacing: SecondarySpacing) {
        // The start and end insets are resolved against the stored LayoutDirection, so they swap
        // sides in right-to-left layouts.
        val start = innerPadding.calculateStartPadding(`$effectiveTopBar`)
        val padding = spacing.horizontalPadding
        // Example: inner start 0dp, end 8dp, bottom 24dp, horizontalPadding 16dp, verticalSpacing
        // 12dp gives start 16, end 24, bottom 36, top 12. The top uses only verticalSpacing and
        // leaves out innerPadding's top.
        val contentPadding = PaddingValues(
            start = (start + padding),
            top = spacing.verticalSpacing,
            end = (innerPadding.calculateEndPadding(`$effectiveTopBar`) + padding),
            bottom = (innerPadding.calculateBottomPadding() + spacing.verticalSpacing)
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = `$gridState`,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(spacing.verticalSpacing)
        ) {
            // The items are emitted by videoPlaylistItems, which receives the click callback
            // unchanged.
            videoPlaylistItems(`$view`, `$viewModel`, onVideoClick)
        }
    }
}
