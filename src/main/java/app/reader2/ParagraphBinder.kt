/*
 * Binds a SelectionHighlightView for one reader page each time it is invoked. It applies clamped
 * typography, renders the markdown, and stores a paragraph-index-to-offset map in the view's
 * paragraph_anchor_map tag. It then installs click and selection listeners, turns comment ranges
 * into LinkSpans, and sets up highlight drawing. Next it restores, stores or clears the selection
 * depending on selectable and wasSelecting. Last, it posts a scroll runnable toward anchorId using
 * the tag map. The steps must run in this order, because both the map and the highlight ranges are
 * computed from the text rendered earlier.
 */
package app.reader2

import android.content.Context
import android.graphics.Rect
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import androidx.compose.runtime.MutableState
import androidx.core.text.HtmlCompat
import app.ui.action.HighlightFinder
import app.ui.action.LinkSpan
import com.welririo.language.journey.android.R
import io.noties.markwon.Markwon
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Every constructor value is a snapshot that is read once per invoke; the MutableState arguments
 * are shared with the caller and are both read and written here.
 */
class ParagraphBinder(
    val textSizeSp: Float,
    val lineSpacingRatio: Float,
    val fontHolder: ReaderFontOption,
    val context: Context,
    val textColor: Int,
    val wasSelecting: Boolean,
    val selectable: Boolean,
    val markwon: Markwon,
    val markdown: String,
    val paragraphAnchorMap: Map<Int, Int>,
    val commentRegex: String?,
    val comments: List<CommentUi>,
    val highlightLimit: Int,
    val linkColor: Int,
    val onHighlightClick: (Int) -> Unit,
    val anchorId: Int?,
    val isSelecting: MutableState<SelectionHighlightView?>,
    val isSelectionPending: MutableState<Boolean>,
    val onClick: () -> Unit,
    val selectedFlagState: MutableState<Boolean>,
    val onSelectionChanged: (Int, Int, String, Rect?, () -> Unit) -> Unit,
    val isLoading: MutableState<Boolean>,
    val scrollAction: CoroutineScope,
    val scrollTarget: androidx.compose.foundation.ScrollState,
    val pageIndex: Int,
) : (SelectionHighlightView) -> Unit {
    /**
     * Each binding overwrites listeners, spans, tag and highlight settings, so rebinding the same
     * view replaces the previous state rather than adding to it.
     */
    override fun invoke(view: SelectionHighlightView) {
        // Compared before isSelecting is overwritten on the next line, so this tells whether the
        // call rebinds the view that was already current.
        val sameView = isSelecting.value == view
        isSelecting.value = view
        isSelectionPending.value = false
        // Clamped so that, for example, 30sp becomes 26sp and a ratio of 1.0 becomes 1.3.
        val textSize = textSizeSp.coerceIn(16f, 26f)
        val lineSpacing = lineSpacingRatio.coerceIn(1.3f, 1.95f)
        // The cast requires typefaceLoader to return a Typeface; any other result throws here,
        // before anything else is bound.
        view.typeface = fontHolder.typefaceLoader(context) as android.graphics.Typeface
        view.setTextColor(textColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // Added spacing is zero, so line spacing comes entirely from the multiplier.
        view.setLineSpacing(0f, lineSpacing)
        // The left group is implied by the right one, so this runs only when the same view is
        // rebound while neither selectable nor selecting; in that case the stored selection is
        // discarded.
        if ((sameView || !wasSelecting || !selectable) && sameView && !selectable && !wasSelecting) {
            view.storedStart = -1
            view.storedEnd = -1
            view.hasStoredSelection = false
            view.selectionHoldUntilMillis = 0L
        }
        // Rendering must come first, because the span scan, text matching and highlight ranges
        // below all read the rendered text.
        markwon.setMarkdown(view, markdown)
        // A non-empty supplied map takes priority; an empty map is treated as absent and the map
        // is derived instead.
        val tag = paragraphAnchorMap.takeIf { it.isNotEmpty() }
        if (tag != null) {
            view.setTag(R.id.paragraph_anchor_map, tag)
        } else {
            // The labeled block lets each strategy return as soon as it has stored a map, so later
            // fallbacks and the null reset are skipped.
            run anchors@{
                var styled: Spannable? = null
                try {
                    styled = view.text as? Spannable
                    // Each ReaderCharacterStyle span gives its paragraphIndex mapped to its start
                    // offset; if an index repeats, toMap keeps the last pair.
                    val styles = styled?.getSpans(0, styled.length, ReaderCharacterStyle::class.java)
                    if (styled != null && styles != null && styles.isNotEmpty()) {
                        val ids = ArrayList<Pair<Int, Int>>()
                        for (style in styles) {
                            val idx = styled.getSpanStart(style)
                            // getSpanStart returns -1 for a span that is no longer attached, so
                            // such spans are skipped.
                            if (idx >= 0) {
                                ids.add(style.paragraphIndex to idx)
                            }
                        }
                        view.setTag(R.id.paragraph_anchor_map, ids.toMap())
                        return@anchors
                    }
                } catch (e: Throwable) {
                    // A failure in the span scan leaves the block at once, without the text search
                    // and without clearing the tag, so an earlier tag value remains.
                    return@anchors
                }
                // Otherwise locate each numbered paragraph of the source inside the rendered text.
                try {
                    // commentRegex is used here as the text to search, and
                    // PARAGRAPH_ANCHOR_PATTERN is the pattern; group 1 holds the paragraph index
                    // and group 2 its inner HTML.
                    val source = commentRegex
                    if (source != null && !source.isBlank()) {
                        val matches = Regex(
                            PARAGRAPH_ANCHOR_PATTERN,
                            setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)
                        ).findAll(source).toList()
                        if (matches.isNotEmpty()) {
                            // If the rendered text is not Spannable, the search string is empty,
                            // so no paragraph is found and the tag is cleared further down.
                            val plain = styled?.toString() ?: ""
                            val pairs = LinkedHashMap<Int, Int>()
                            // Searching resumes after the previous hit, so paragraphs are placed
                            // in order. For two paragraphs both reading "Yes", the first matches
                            // at 0 and the second is searched from 3 onward.
                            var searchPos = 0
                            for (m in matches) {
                                val indexGroup = m.groups[1] ?: continue
                                val innerHtml = m.groups[2]?.value ?: ""
                                // The inner HTML is converted to trimmed plain text so that it can
                                // be compared with the rendered string; paragraphs that end up
                                // empty are skipped.
                                val plainText = HtmlCompat.fromHtml(
                                    innerHtml,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                ).toString().trim()
                                if (plainText.isEmpty()) continue
                                // A paragraph that cannot be found is skipped and leaves searchPos
                                // unchanged, so later paragraphs can still be matched.
                                val pos = plain.indexOf(plainText, searchPos)
                                if (pos != -1) {
                                    // Non-numeric indices are dropped; a repeated index keeps the
                                    // offset of its later match.
                                    val idxGroup = runCatching { indexGroup.value.toInt() }.getOrNull()
                                    if (idxGroup != null) {
                                        pairs[idxGroup] = pos
                                        searchPos = pos + plainText.length
                                    }
                                }
                            }
                            if (pairs.isNotEmpty()) {
                                view.setTag(R.id.paragraph_anchor_map, pairs.toMap())
                                return@anchors
                            }
                        }
                    }
                } catch (e: Throwable) {
                }
                // Reached when neither strategy produced a map or the text search threw; this
                // clears any map left from an earlier binding.
                runCatching {
                    view.setTag(R.id.paragraph_anchor_map, null)
                }
            }
        }
        // Both listeners share selectedFlagState, and the anchor scroll below is skipped while
        // that flag is true.
        view.setOnClickListener(FlagClickListener(onClick, selectedFlagState))
        view.onSelectionChangedListener = (
            SelectionChangeListener(
                view,
                onSelectionChanged,
                selectedFlagState
            )
        )

        val spannable = view.text as? Spannable
        // Without a Spannable no spans can be set, so every highlight setting is reset so that no
        // ranges are drawn.
        if (spannable == null) {
            view.setInteractiveHighlightRanges(emptyList())
            view.activeHighlights = emptyList()
            view.highlightColor = null
            view.highlightCornerRadius = 0f
            view.highlightPaddingX = 0f
            view.highlightPaddingY = 0f
            view.invalidate()
        } else {
            val text = view.text.toString()
            // LinkSpans from an earlier binding are removed first, so rebinding does not stack
            // duplicate spans.
            spannable.getSpans(0, spannable.length, LinkSpan::class.java).forEach { span ->
                spannable.removeSpan(span)
            }
            val highlights = mutableListOf<IntRange>()
            // Padding follows the paint size. For a 48px paint, the corner radius is 48/3.5≈13.7
            // (clamped to 10..20) and the vertical padding is 48/12=4 (clamped to 2..6).
            val basePadding = view.paint.textSize / 3.5f
            val margin = view.paint.textSize / 12f
            val verticalPaddingPx = margin.coerceIn(2f, 6f)
            // Horizontal padding is half the width of a space, clamped to 2..10 px.
            val widthPx = view.paint.measureText(" ") / 2f
            val horizontalPaddingPx = widthPx.coerceIn(2f, 10f)
            val cornerRadiusPx = basePadding.coerceIn(10f, 20f)
            comments.forEach { comment ->
                HighlightFinder.findRange(text, comment)?.let { range ->
                    val selectionSpan = LinkSpan(comment.id, linkColor, onHighlightClick)
                    // findRange yields an inclusive IntRange, so last + 1 is the exclusive span
                    // end; comments that findRange cannot place get no span.
                    spannable.setSpan(selectionSpan, range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    highlights.add(range)
                }
            }
            view.setInteractiveHighlightRanges(highlights)
            val showHighlights = highlights.isNotEmpty()
            // A color is set only when at least one range exists; otherwise it stays null.
            val color = if (showHighlights) highlightLimit else null
            view.activeHighlights = highlights
            view.highlightColor = color
            view.highlightPaddingX = horizontalPaddingPx
            view.highlightPaddingY = verticalPaddingPx
            view.highlightCornerRadius = cornerRadiusPx
            view.invalidate()
            view.setLinksClickable(true)
            // LinkMovementMethod dispatches taps on the text to its clickable spans.
            view.movementMethod = LinkMovementMethod.getInstance()
        }

        // Selection changes made here are flagged so the view does not report them as user selections.
        if (!sameView && wasSelecting && selectable) {
            // When a different view takes over during a selection, its selection state is reset.
            // If ignoreSelectionChange is already set it is left alone; otherwise it is set and
            // then restored in finally, even if the reset throws. runCatching swallows any
            // failure.
            runCatching {
                if (view.ignoreSelectionChange) {
                    view.resetSelectionState()
                } else {
                    val previous = view.ignoreSelectionChange
                    view.ignoreSelectionChange = true
                    try {
                        view.resetSelectionState()
                    } finally {
                        view.ignoreSelectionChange = previous
                    }
                }
            }
        }
        // Four cases follow. Not selectable with a stored selection: reapply, clear and unfocus.
        // Not selectable and not selecting: clear. Selectable without a stored selection: capture
        // it. Selectable with one: keep or reapply it. When the view is not selectable, is
        // selecting, and has no stored selection, nothing happens.
        if (!selectable && view.hasValidStoredSelection()) {
            runCatching {
                if (view.ignoreSelectionChange) {
                    view.applyStoredSelection()
                    view.clearSelection()
                    view.clearFocus()
                } else {
                    val previous = view.ignoreSelectionChange
                    view.ignoreSelectionChange = true
                    try {
                        view.applyStoredSelection()
                        view.clearSelection()
                        view.clearFocus()
                    } finally {
                        view.ignoreSelectionChange = previous
                    }
                }
            }.onFailure {
                // If any step throws, the selection state is reset so the view is not left
                // half-restored.
                view.resetSelectionState()
            }
        } else if (!selectable && !wasSelecting) {
            runCatching {
                if (view.ignoreSelectionChange) {
                    view.clearSelection()
                    view.clearFocus()
                } else {
                    val previous = view.ignoreSelectionChange
                    view.ignoreSelectionChange = true
                    try {
                        view.clearSelection()
                        view.clearFocus()
                    } finally {
                        view.ignoreSelectionChange = previous
                    }
                }
            }
        } else if (selectable && !view.hasValidStoredSelection()) {
            // Saves the live selection so a later binding can reapply it.
            runCatching {
                view.storeCurrentSelection()
            }
        } else if (selectable) {
            val spannable = (view.text as? Spannable)
            // Selection returns -1 when the text has no selection, and so does the fallback when
            // the text is not Spannable.
            val selStart = spannable?.let { Selection.getSelectionStart(it) } ?: -1
            val selEnd = spannable?.let { Selection.getSelectionEnd(it) } ?: -1
            runCatching {
                // A live, non-collapsed selection is kept as it is, and focus is requested only
                // when it runs forward (end greater than start); otherwise the stored selection is
                // reapplied and focused.
                if (selStart != -1 && selStart != selEnd || !view.hasValidStoredSelection()) {
                    if (selStart != -1 && selEnd > selStart && !view.isFocused) {
                        view.requestFocus()
                    }
                } else if (view.ignoreSelectionChange) {
                    view.applyStoredSelection()
                    if (!view.isFocused) {
                        view.requestFocus()
                    }
                } else {
                    val previous = view.ignoreSelectionChange
                    view.ignoreSelectionChange = true
                    try {
                        view.applyStoredSelection()
                        if (!view.isFocused) {
                            view.requestFocus()
                        }
                    } finally {
                        view.ignoreSelectionChange = previous
                    }
                }
            }
        }
        anchorId?.let { anchor ->
            if (isLoading.value || selectedFlagState.value) return@let
            // Any failure here, or blank text, abandons the scroll silently.
            val textContent = runCatching { view.text?.toString().orEmpty() }.getOrElse { return@let }
            if (textContent.isBlank()) return@let
            // The tag is read back and normalized. Keys and values may be Numbers or numeric
            // Strings ("3" becomes 3); entries of any other type are dropped, and any exception
            // abandons the scroll.
            val mapFromTag = runCatching {
                (view.getTag(R.id.paragraph_anchor_map) as? Map<*, *>)
                    ?.mapNotNull { (k, v) ->
                        val key = when (k) {
                            is Number -> k.toInt()
                            is String -> k.toIntOrNull()
                            else -> null
                        }
                        val value = when (v) {
                            is Number -> v.toInt()
                            is String -> v.toIntOrNull()
                            else -> null
                        }
                        if (key != null && value != null) key to value else null
                    }
                    ?.toMap()
            }.getOrElse { return@let }
            // A mutable box shared with the posted runnable, so the runnable sees the offset
            // stored here.
            val target = Ref.ObjectRef<Int?>()
            if (mapFromTag != null && mapFromTag.isNotEmpty()) {
                target.element = mapFromTag[anchor]
            }
            val approxOffset = target.element
            runCatching {
                if (approxOffset == null) {
                    // Without a known offset, fall back to the start of the matching blank-line separated paragraph.
                    val regex = Regex("(\\n\\s*\\n)+")
                    val starts = mutableListOf<Int>()
                    var pos = 0
                    for (m in regex.findAll(textContent)) {
                        starts.add(pos)
                        pos = m.range.last + 1
                    }
                    // This also adds the start after the last separator; a trailing separator
                    // yields a start equal to the text length, as in "A\n\n", which gives [0, 3].
                    if (pos <= textContent.length) starts.add(pos)
                    // The anchor is clamped into the starts list: a negative value becomes 0, and
                    // anchor 7 with two paragraphs becomes 1.
                    val idx = anchor.coerceAtLeast(0).let { i ->
                        if (i > starts.lastIndex) starts.lastIndex else i
                    }
                    target.element = starts.getOrNull(idx) ?: 0
                    // Posted so that it runs later on the view's message queue, after this binding
                    // has returned.
                    view.post(
                        ParagraphScrollRunnable(
                            view,
                            target,
                            scrollAction,
                            idx,
                            starts,
                            textContent,
                            scrollTarget,
                            isLoading,
                            pageIndex,
                            anchor
                        )
                    )
                } else {
                    // The offset came from the anchor map, and the map and box are passed along so
                    // the runnable can resolve the position again.
                    view.post(
                        AnchorScrollRunnable(
                            view,
                            target,
                            scrollTarget,
                            scrollAction,
                            mapFromTag,
                            textContent,
                            isLoading,
                            anchor
                        )
                    )
                }
            }
        }
    }
}
