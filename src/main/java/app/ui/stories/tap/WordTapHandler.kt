package app.ui.stories.tap

import android.graphics.Rect
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * A word selected in the story: the lookup gets (start, end, word), the selection's screen
 * bounds as its anchor and target, and opens. (app/stories/SelectionHandler.kt is its compiled
 * twin over obfuscated types.)
 */
class WordTapHandler(
    val screenWidth: Dp,
    val scrollState: ScrollState,
    val density: Density,
    val lookupResult: MutableState<Triple<*, *, *>?>,
    val lookupAnchor: MutableState<Any?>,
    val containerOffset: MutableState<Offset>,
    val lookupTarget: MutableState<Rect?>,
    val showLookup: MutableState<Boolean>,
) : (Int, Int, String, Rect?, () -> Unit) -> Unit {
    override fun invoke(start: Int, end: Int, word: String, bounds: Rect?, clear: () -> Unit) {
        lookupResult.value = Triple(start, end, word)
        lookupAnchor.value = bounds
        lookupTarget.value = bounds
        showLookup.value = true
    }
}
