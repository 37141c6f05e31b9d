/*
 * Renders chapter markdown, or a trimmed label for the second content format, through Markwon into
 * a selectable SelectionHighlightView hosted by AndroidView. Paragraph start offsets come from the
 * manifests and go, with highlights, colors and scroll state, to ParagraphBinder as the view's
 * update callback, while CommentScrollTask2 runs as an effect; both share the textViewState and
 * viewReady holders. key(hashKey) recreates the view when the format, text hash or font id
 * changes. A separate effect turns the scroll position into a paragraph index for
 * onParagraphVisible.
 */
package app.reader2

import android.widget.TextView
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.coil.CoilImagesPlugin
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.snapshotFlow
import java.util.LinkedHashMap

@Composable
fun renderMarkdown(
    markdown: String,
    kind: ContentFormat,
    label: String?,
    modifier: Modifier,
    onToggle: () -> Unit,
    textSizeSp: Float,
    lineSpacingRatio: Float,
    fontOption: ReaderFontOption,
    highlights: List<CommentUi>,
    onSelection: (Int, Int, String, android.graphics.Rect?, () -> Unit) -> Unit,
    onHighlightClick: (Int) -> Unit,
    highlightColor: Int,
    activeHighlightColor: Int,
    paragraphs: List<ParagraphManifest>?,
    activeHighlightId: Int?,
    scrollOffsetPx: Int,
    scrollState: ScrollState,
    onParagraphVisible: (Int) -> Unit,
    selectable: Boolean = false,
    commentsState: CommentUi? = null,
    onSelect: ((Int) -> Unit)? = null,
    fontLabel: Int? = null,
    enabled: Boolean = false,
    isPreview: Boolean = false
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val onBackground = MaterialTheme.colorScheme.onBackground.toArgb()
    val primary = MaterialTheme.colorScheme.primary.toArgb()
    val surface = MaterialTheme.colorScheme.surface.toArgb()
    val scope = rememberCoroutineScope()
    // Maps each paragraph to its start offset; paragraphs without an explicit index
    // continue from the previous one by their length.
    val paragraphAnchors = remember(paragraphs) {
        if (paragraphs != null && paragraphs.isNotEmpty()) {
            val sorted = paragraphs.sortedWith(ByNumericComparator(1))
            val map = LinkedHashMap<Int, Int>(sorted.size)
            var offset: Int? = null
            // Example after sorting: start 0 with length 10 records 0 and moves offset to 10; no
            // start with length 5 records 10, offset 15; neither value records nothing and keeps
            // 15; then length 4 records 15. A start with no length leaves offset at that start.
            for (paragraph in sorted) {
                var next = paragraph.startOffset
                val length = paragraph.charCount
                var start = offset
                if (next != null) {
                    start = next
                    if (length != null) next = length + next
                } else if (start != null && length != null) {
                    next = length + start
                } else if (length != null) {
                    start = start ?: 0
                    next = length + start
                } else {
                    next = start
                    start = null
                }
                if (start != null) {
                    // A repeated idx keeps the last start written.
                    map[paragraph.idx] = start
                }
                offset = next
            }
            map
        } else {
            emptyMap<Int, Int>()
        }
    }
    val textColor = MaterialTheme.colorScheme.onBackground.toArgb()
    val lineSpacingPx = remember(lineSpacingRatio, density) {
        // A ratio of 1.5 gives 6 dp, which is 12 px at density 2; toInt drops any fraction.
        with(density) { (lineSpacingRatio / 1.5f * 6.0f).dp.toPx().toInt() }
    }
    val normalized = remember(markdown) {
        // CRLF is replaced first, so a Windows line end becomes one newline, not two.
        markdown.replace("\r\n", "\n")
            .replace("\r", "\n")
    }
    val labelTrimmed = remember(label) {
        label?.trim()?.takeIf { it.isNotEmpty() }
    }
    val displayText = remember(kind, normalized, labelTrimmed) {
        // A label that is null or only whitespace falls back to the markdown; any ContentFormat
        // past the first two throws.
        when (kind.ordinal) {
            0 -> normalized
            1 -> labelTrimmed ?: normalized
            else -> throw NoWhenBranchMatchedException()
        }
    }
    val hashKey = remember(kind, displayText, fontOption.id) {
        buildString {
            append(kind.name)
            append('_')
            append(displayText.hashCode())
            append('_')
            append(fontOption.id)
        }
    }
    // Keyed on hashKey, so a recreated view starts from an empty holder; viewReady is not keyed
    // and relies on the dispose reset.
    val textViewState = remember(hashKey) { mutableStateOf<SelectionHighlightView?>(null) }
    val viewReady = remember { mutableStateOf(false) }
    // The view of an earlier key is dropped when the key changes or the screen leaves.
    DisposableEffect(hashKey) { onDispose { textViewState.value = null; viewReady.value = false } }
    // The third argument is the effect's block; it restarts with the current task whenever
    // fontLabel or highlights change.
    LaunchedEffect(
        fontLabel,
        highlights,
        CommentScrollTask2(fontLabel, highlights, scrollState, textViewState, viewReady, scope, onSelect)
    )
    val quoteColor = MaterialTheme.colorScheme.secondary
        .copy(alpha = if (isSystemInDarkTheme()) 0.85f else 0.75f)
        .toArgb()
    // Rebuilt only when context, colors or spacing change, so the plugins are not recreated on
    // each recomposition.
    val themedMarkwon = remember(context, onBackground, primary, surface, lineSpacingPx, quoteColor) {
        Markwon.builder(context)
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(TablePlugin.create(context))
            .usePlugin(SoftBreakAddsNewLinePlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(CoilImagesPlugin.create(context))
            .usePlugin(MarkwonThemePlugin(primary, surface, lineSpacingPx, quoteColor))
            .build()
    }
    // Both flags get fresh false states whenever displayText changes.
    val scrollHandled = remember(displayText) { mutableStateOf(false) }
    val markdownApplied = remember(displayText) { mutableStateOf(false) }
    key(hashKey) {
        AndroidView(
            factory = { SelectionHighlightView(it).apply { setTextIsSelectable(true) } },
            modifier = modifier,
            update = remember(
                textViewState, textSizeSp, lineSpacingRatio, fontOption, context, textColor, enabled,
                selectable, themedMarkwon, displayText, paragraphAnchors, label, markdownApplied, onToggle,
                onSelection, highlights, highlightColor, activeHighlightColor, onHighlightClick,
                activeHighlightId, scrollHandled, scope, scrollState, scrollOffsetPx
            ) {
                // Remembered over every input it captures, so a new ParagraphBinder is made only
                // when one of them changes.
                ParagraphBinder(
                    textSizeSp, lineSpacingRatio, fontOption, context, textColor, enabled, selectable,
                    themedMarkwon, displayText, paragraphAnchors, label, highlights, highlightColor,
                    activeHighlightColor, onHighlightClick, activeHighlightId, textViewState, viewReady,
                    onToggle, markdownApplied, onSelection, scrollHandled, scope, scrollState, scrollOffsetPx
                )
            }
        )
    }
    // Sets scrollHandled once the reader is below the top with markdown applied; it stays set
    // until a displayText change brings fresh state.
    LaunchedEffect(scrollState.value) { if (scrollState.value > 0 && markdownApplied.value) scrollHandled.value = true }
    LaunchedEffect(markdown) {
        // Reports the paragraph at the top of the viewport as the reader scrolls.
        // The view counts once measured (maxValue leaves Int.MAX_VALUE), so a new chapter reports its first paragraph.
        snapshotFlow { scrollState.value to textViewState.value?.takeIf { scrollState.maxValue < Int.MAX_VALUE } }.collect { (scroll, view) ->
            val layout = view?.layout ?: return@collect
            val anchors = view.getTag(com.welririo.language.journey.android.R.id.paragraph_anchor_map) as? Map<*, *>
            // The probe sits at scroll minus the view's top plus scrollOffsetPx, never below 0:
            // scroll 900, top 100 and offset 50 probe y 850, and the offset used is that line's
            // first character.
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(maxOf(0, scroll - view.top + scrollOffsetPx)), 0f)
            // Picks the anchor with the largest start not past offset: anchors {0:0, 1:10, 2:15}
            // with offset 12 give paragraph 1. With no tag or no match, blank-line gaps before
            // offset are counted instead: 'a', blank line, 'b', blank line splits into three
            // parts, giving 2.
            val paragraph = anchors?.entries?.filter { (it.value as Int) <= offset }?.maxByOrNull { it.value as Int }?.key as Int?
            onParagraphVisible(paragraph ?: view.text.toString().substring(0, offset).split(Regex("(\\n\\s*\\n)+")).size - 1)
        }
    }
}

/**
 * Sets a boolean state to true, so composables reading it recompose.
 */
fun markTrue(state: MutableState<Boolean>) {
    state.value = true
}
