package app.reader2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A numbered paragraph in processed HTML: group 1 its index, group 2 its inner HTML. */
const val PARAGRAPH_ANCHOR_PATTERN = "<p[^>]*data-(?:paragraph-)?(?:idx|index)=\"(\\d+)\"[^>]*>(.*?)</p>"

/**
 * Scrolls the reader so the text offset in [target] sits [topOffset] px below the top, once the
 * view has a layout (retried on the next frames while it has none), and then marks the jump done
 * in [handled].
 */
private fun scrollToOffset(
    view: SelectionHighlightView, target: Ref.ObjectRef<Int?>, scope: CoroutineScope,
    scrollState: ScrollState, handled: MutableState<Boolean>, topOffset: Int, retries: Int,
) {
    val offset = target.element ?: return
    val layout = view.layout
    if (layout == null) {
        if (retries > 0) view.postDelayed({ scrollToOffset(view, target, scope, scrollState, handled, topOffset, retries - 1) }, 80L)
        return
    }
    val line = layout.getLineForOffset(offset.coerceIn(0, maxOf(0, layout.text.length - 1)))
    val y = view.top + layout.getLineTop(line) - topOffset
    scope.launch {
        scrollState.scrollTo(y.coerceIn(0, scrollState.maxValue))
        handled.value = true
    }
}

/** Jumps to paragraph [index] found among the blank-line separated paragraph [starts]. */
class ParagraphScrollRunnable(
    val view: SelectionHighlightView,
    val target: Ref.ObjectRef<Int?>,
    val scope: CoroutineScope,
    val index: Int,
    val starts: List<Int>,
    val text: String,
    val scrollState: ScrollState,
    val handled: MutableState<Boolean>,
    val topOffset: Int,
    val anchor: Int,
) : Runnable {
    override fun run() = scrollToOffset(view, target, scope, scrollState, handled, topOffset, 5)
}

/** Jumps to paragraph [anchor] through the view's paragraph anchor map. */
class AnchorScrollRunnable(
    val view: SelectionHighlightView,
    val target: Ref.ObjectRef<Int?>,
    val scrollState: ScrollState,
    val scope: CoroutineScope,
    val anchors: Map<Int, Int>?,
    val text: String,
    val handled: MutableState<Boolean>,
    val anchor: Int,
) : Runnable {
    override fun run() = scrollToOffset(view, target, scope, scrollState, handled, 0, 5)
}
