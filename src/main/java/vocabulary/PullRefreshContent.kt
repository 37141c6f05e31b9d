/*
 * Shows the word list state inside a box as a full-size column that scrolls vertically, with
 * insets for the surrounding bars and 24 dp between children.
 */
package vocabulary

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Scrollable content shown inside the pull-to-refresh layout.
 */
@Composable
fun BoxScope.PullRefreshContent(
    scrollState: ScrollState,
    topPadding: Dp,
    bottomPadding: Dp,
    onRetry: (VocabularyItem) -> Unit,
    wordsState: State<List<VocabularyItem>>,
    errorState: State<String?>
) {
    // The padding modifiers come after verticalScroll, so they inset the scrolled content rather
    // than the scroll viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = HorizontalPadding)
            .padding(top = topPadding)
            .padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Reading both values here makes this composable recompose whenever the words or the error
        // change.
        EmptyCategoryState(wordsState.value, errorState.value, onRetry)
    }
}
