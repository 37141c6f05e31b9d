/*
 * Lays out one full-width row of chapter controls in a single Box: a previous-chapter entry pinned
 * left, a play toggle centered and a next-chapter entry pinned right. Each chapter entry gets a
 * flag that is true only when that chapter exists and audioReady is set, so audioReady false turns
 * both flags false.
 */
package app.reader2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import app.toc.showTocButton
import app.toc.showTocEntry

@Composable
fun ChapterNavButtons(
    showTabletLayout: Boolean,
    hasPreviousChapter: Boolean,
    audioReady: Boolean,
    onPreviousChapter: () -> Unit,
    onTogglePlay: () -> Unit,
    hasNextChapter: Boolean,
    onNextChapter: () -> Unit
) {
    // Tablet layout gets 8dp, otherwise 12dp, and the value is applied only above and below the
    // row.
    val tabBarPaddingHorizontal = if (showTabletLayout) 8.dp else 12.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = tabBarPaddingHorizontal, bottom = tabBarPaddingHorizontal)
    ) {
        // Only the Prev entry passes the trailing true; the Next entry below omits that argument.
        showTocEntry(
            "Prev", Icons.AutoMirrored.Filled.ArrowBack, hasPreviousChapter && audioReady, onPreviousChapter,
            Modifier.align(Alignment.CenterStart), showTabletLayout, true
        )
        showTocButton(audioReady, onTogglePlay, showTabletLayout, Modifier.align(Alignment.Center))
        showTocEntry(
            "Next", Icons.AutoMirrored.Filled.ArrowForward, hasNextChapter && audioReady, onNextChapter,
            Modifier.align(Alignment.CenterEnd), showTabletLayout
        )
    }
}
