/*
 * A TextView that paints rounded backgrounds behind character ranges and reports the user's
 * finished text selection through a callback, while returning null from every action-mode entry
 * point so no selection toolbar appears. Each selection change records a pending start and end and
 * posts a delayed dispatch. Lifting or cancelling the touch dispatches at once. A dispatch trims
 * and widens the range to whole words, checks a minimum length and clears the pending state before
 * calling the listener. A touch-down on an interactive highlight range blocks selection handling
 * for a short window. A stored selection with a hold window lets callers save a selection and
 * re-apply it without firing the listener.
 */
package app.reader2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView

/**
 * TextView that supports read-only highlight rendering and invokes a callback whenever
 * the user finishes selecting text. The selection gesture is still available while the
 * action mode is suppressed.
 */
class SelectionHighlightView(context: Context) : TextView(context, null, android.R.attr.textViewStyle) {

    /**
     * When this is null, onDraw draws no highlights. The JVM names keep these accessors from
     * clashing with TextView's own getHighlightColor and setHighlightColor, which use a plain int.
     */
    @get:JvmName("getCommentHighlightColor") @set:JvmName("setCommentHighlightColor") var highlightColor: Int? = null

    var highlightCornerRadius = 0f

    /**
     * Each line's rectangle grows outward by this amount on the left and right, and by
     * highlightPaddingY on the top and bottom.
     */
    var highlightPaddingX = 0f

    var highlightPaddingY = 0f

    /**
     * Ranges are inclusive (first..last). onDraw clamps them to the text length, so out-of-bounds
     * ranges draw only their visible part.
     */
    var activeHighlights: List<IntRange> = emptyList()

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var enforceWordBoundaries: Boolean = true

    /**
     * The setter raises any value below 1 to 1. A trimmed selection shorter than this limit is
     * dropped rather than reported.
     */
    private var minimumSelectionLength: Int = 2

    /**
     * Touching down on any offset inside these inclusive ranges suppresses selection dispatch.
     * This list is separate from activeHighlights, which is only drawn.
     */
    private var interactiveHighlightRanges: List<IntRange> = emptyList()

    /**
     * Straight and typographic apostrophes count as word characters, so a contraction such as
     * don't survives trimming and widening as one word.
     */
    private fun isWordCharacter(char: Char): Boolean = char.isLetterOrDigit() || char == '\'' || char == '\u2019'

    /**
     * A value of -1 means no stored selection. storeCurrentSelection and clearStoredSelection set
     * these together with hasStoredSelection.
     */
    var storedStart: Int = -1
    var storedEnd: Int = -1
    var hasStoredSelection: Boolean = false

    /** Callback that notifies when the user selects a range of characters. */
    var onSelectionChangedListener: ((Int, Int, String) -> Unit)? = null
    /**
     * While this is true, onSelectionChanged cancels any pending dispatch instead of scheduling
     * one. The silent selection methods set it temporarily.
     */
    var ignoreSelectionChange: Boolean = false
    var selectionActivationDelayMillis: Long = 220L
    /**
     * Uptime mark in milliseconds. Until it passes, clearStoredSelection leaves the stored
     * selection in place.
     */
    var selectionHoldUntilMillis: Long = 0L
    private var suppressAutoScroll: Boolean = false
    /**
     * The last non-blank selection seen by onSelectionChanged, waiting to be dispatched. A value
     * of -1 means nothing is pending.
     */
    var pendingStart: Int = -1
    var pendingEnd: Int = -1
    var pendingSelectionRunnable: Runnable? = null
    /**
     * Set on a touch-down and unset on up or cancel.
     */
    private var touchIdle: Boolean = false

    init {
        // Keep the selection gesture but suppress the action panel entirely.
        customSelectionActionModeCallback = SelectionActionModeCallback()
    }

    /**
     * Selection changes and dispatches are dropped until uptime passes this mark. A touch on an
     * interactive highlight sets it 400 ms ahead, and any other touch-down resets it to 0.
     */
    var suppressSelectionUntilMillis: Long = 0L

    /**
     * Returning null here and from both startActionMode overloads keeps insertion and selection
     * toolbars from appearing.
     */
    override fun getCustomInsertionActionModeCallback(): android.view.ActionMode.Callback? = null

    override fun startActionMode(callback: android.view.ActionMode.Callback?): android.view.ActionMode? = null

    override fun startActionMode(callback: android.view.ActionMode.Callback?, type: Int): android.view.ActionMode? = null

    /**
     * Reports the pending range after normalising it. Example with text "Hello, world!" and a
     * pending range of 5..9 (", wo"): trimming moves the start past the comma and the space to 7.
     * The end stays at 9 because 'o' is a word character. Widening stops the start at the space
     * and pushes the end to 12, just before '!'. The listener then receives (7, 12, "world").
     */
    private fun dispatchSelection(force: Boolean) {
        if (suppressSelectionUntilMillis > SystemClock.uptimeMillis()) {
            clearPendingState()
            return
        }

        // Any earlier posted dispatch is removed, so at most one runs per pending range.
        pendingSelectionRunnable?.let { removeCallbacks(it) }
        pendingSelectionRunnable = null

        // A non-forced call made while a touch is in progress reschedules itself as a forced call
        // after the activation delay.
        if (!force && touchIdle) {
            val runnable = Runnable { dispatchSelection(true) }
            pendingSelectionRunnable = runnable
            postDelayed(runnable, selectionActivationDelayMillis)
            return
        }

        val textValue = text ?: run {
            clearPendingState()
            return
        }
        val start = pendingStart
        val end = pendingEnd
        if (start < 0 || end <= start) {
            clearPendingState()
            return
        }

        val length = textValue.length
        // Offsets are clamped to the current text length, so a range recorded on longer text
        // cannot index past the end.
        var adjustedStart = start.coerceIn(0, length)
        var adjustedEnd = end.coerceIn(0, length)
        if (adjustedStart >= adjustedEnd) {
            clearPendingState()
            return
        }

        // First it trims non-word characters from both ends, then it grows each end outward over
        // adjacent word characters. This snaps a partial word to the whole word.
        if (enforceWordBoundaries) {
            while (adjustedStart < adjustedEnd && !isWordCharacter(textValue[adjustedStart])) {
                adjustedStart++
            }
            while (adjustedEnd > adjustedStart && !isWordCharacter(textValue[adjustedEnd - 1])) {
                adjustedEnd--
            }
            // A range made only of spaces or punctuation trims to empty and is discarded here.
            if (adjustedStart >= adjustedEnd) {
                clearPendingState()
                return
            }
            while (adjustedStart > 0 && isWordCharacter(textValue[adjustedStart - 1])) {
                adjustedStart--
            }
            val textLength = textValue.length
            while (adjustedEnd < textLength && isWordCharacter(textValue[adjustedEnd])) {
                adjustedEnd++
            }
            if (adjustedStart >= adjustedEnd) {
                clearPendingState()
                return
            }
        }

        val selectionText = textValue.subSequence(adjustedStart, adjustedEnd).toString()
        if (selectionText.length < minimumSelectionLength) {
            clearPendingState()
            return
        }

        // The pending state is cleared before the listener runs, so anything the listener triggers
        // starts with no pending range.
        clearPendingState()
        onSelectionChangedListener?.invoke(adjustedStart, adjustedEnd, selectionText)
    }

    /**
     * This only forgets the runnable without unposting it. Inside dispatch the runnable is either
     * already running or was removed earlier.
     */
    private fun clearPendingState() {
        pendingSelectionRunnable = null
        pendingStart = -1
        pendingEnd = -1
    }

    private fun cancelPendingSelection() {
        pendingSelectionRunnable?.let { removeCallbacks(it) }
        clearPendingState()
    }

    /**
     * Unposts any pending dispatch so the listener does not fire after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        cancelPendingSelection()
        super.onDetachedFromWindow()
    }

    override fun bringPointIntoView(offset: Int): Boolean {
        // Returning false skips scrolling while suppression is on or any selection exists, so
        // selecting text does not move the view.
        return if (suppressAutoScroll || hasSelection()) {
            false
        } else {
            super.bringPointIntoView(offset)
        }
    }

    /**
     * Prefers the stored selection over the live one. Coordinates are in layout space, with no
     * padding or scroll applied. Left is the leading x of the first character and right is the
     * leading x of the last character. Top comes from the first line and bottom from the last. For
     * example, a selection 10..15 uses the lines that hold offsets 10 and 14.
     */
    fun getSelectionBounds(): Rect? {
        val textLayout = layout ?: return null
        val value = text as? Spannable ?: return null
        val start = if (hasStoredSelection) storedStart else selectionStart
        val end = if (hasStoredSelection) storedEnd else selectionEnd
        if (start < 0 || end <= start || end > value.length) {
            return null
        }
        val rect = Rect()
        val startLine = textLayout.getLineForOffset(start)
        val endLine = textLayout.getLineForOffset(end - 1)
        rect.left = textLayout.getPrimaryHorizontal(start).toInt()
        rect.top = textLayout.getLineTop(startLine)
        rect.right = textLayout.getPrimaryHorizontal(end - 1).toInt()
        rect.bottom = textLayout.getLineBottom(endLine)
        return rect
    }

    /**
     * Ranges that are empty, reversed or out of bounds are ignored. While the flag is set,
     * onSelectionChanged cancels instead of scheduling a dispatch. The previous flag value is
     * restored, so nesting keeps the outer setting.
     */
    fun setSelectionSilently(start: Int, end: Int) {
        val value = text as? Spannable ?: return
        if (start < 0 || end > value.length || start >= end) {
            return
        }
        val previous = ignoreSelectionChange
        ignoreSelectionChange = true
        Selection.setSelection(value, start, end)
        ignoreSelectionChange = previous
    }

    /**
     * Also cancels any posted dispatch, so a selection made just before this call is not reported
     * afterwards.
     */
    fun clearSelection() {
        val spannable = text as? Spannable ?: return
        val previous = ignoreSelectionChange
        ignoreSelectionChange = true
        Selection.removeSelection(spannable)
        ignoreSelectionChange = previous
        cancelPendingSelection()
    }

    /**
     * Saves the live selection and starts a 500 ms hold. For example, storing at uptime 10000
     * makes clearStoredSelection a no-op until 10500. An invalid live selection tries to clear the
     * stored one instead, which the hold may block.
     */
    fun storeCurrentSelection() {
        val spannable = text as? Spannable ?: return
        val start = Selection.getSelectionStart(spannable)
        val end = Selection.getSelectionEnd(spannable)
        if (start >= 0 && end > start && end <= spannable.length) {
            storedStart = start
            storedEnd = end
            hasStoredSelection = true
            selectionHoldUntilMillis = SystemClock.uptimeMillis() + 500L
        } else {
            clearStoredSelection()
        }
    }

    /**
     * Re-applies the saved range without notifying the listener. If the text has shrunk below the
     * stored end, the stored range is dropped, subject to the hold window.
     */
    fun applyStoredSelection() {
        if (hasStoredSelection && storedStart >= 0 && storedEnd > storedStart) {
            val spannable = text as? Spannable
            if (spannable == null) {
                return
            }
            if (storedEnd > spannable.length) {
                clearStoredSelection()
                return
            }
            setSelectionSilently(storedStart, storedEnd)
        }
    }

    /** Drops the stored and the live selection and any dispatch waiting on it (the hold window too). */
    fun resetSelectionState() {
        // The hold is zeroed first, because otherwise clearStoredSelection would return early
        // inside the hold window.
        selectionHoldUntilMillis = 0L
        clearStoredSelection()
        clearSelection()
    }

    /** A tap on a highlight first drops any selection dispatch still waiting. */
    fun prepareForClick() = cancelPendingSelection()

    fun hasValidStoredSelection(): Boolean = hasStoredSelection && storedStart >= 0 && storedEnd > storedStart

    /**
     * Returns without changes while the hold window is active. Otherwise it resets the stored
     * range and the hold mark.
     */
    fun clearStoredSelection() {
        val currentTime = SystemClock.uptimeMillis()
        if (currentTime < selectionHoldUntilMillis) {
            return
        }
        storedStart = -1
        storedEnd = -1
        hasStoredSelection = false
        selectionHoldUntilMillis = 0L
    }

    /**
     * Draws highlight backgrounds and delegates to the super implementation so the text
     * continues to render normally.
     */
    override fun onDraw(canvas: Canvas) {
        // Highlights are drawn only when a colour is set and at least one range exists.
        val color = highlightColor
        if (color != null && activeHighlights.isNotEmpty()) {
            val textLayout = layout
            val spannable = text
            if (textLayout != null && spannable != null) {
                // The canvas is translated by the padding because layout coordinates exclude it.
                // The save and restore keep this shift from reaching super.onDraw.
                val save = canvas.save()
                canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
                highlightPaint.color = color
                highlightPaint.style = Paint.Style.FILL
                activeHighlights.forEach { range ->
                    val start = range.first.coerceAtLeast(0)
                    // The inclusive range end is turned into an exclusive end. For example, 0..4
                    // becomes offsets 0 until 5.
                    val end = (range.last + 1).coerceAtMost(spannable.length)
                    if (start < end) {
                        val startLine = textLayout.getLineForOffset(start)
                        val endLine = textLayout.getLineForOffset(end - 1)
                        // Draws one rectangle per visual line the range covers, clipped to that
                        // line's own start and end.
                        for (line in startLine..endLine) {
                            val lineStart = maxOf(start, textLayout.getLineStart(line))
                            val lineEnd = minOf(end, textLayout.getLineEnd(line))
                            if (lineStart >= lineEnd) continue
                            val direction = textLayout.getParagraphDirection(line)
                            // The edges are taken from the visual start and end characters, which
                            // swap for right-to-left paragraphs.
                            val startHorizontal = textLayout.getPrimaryHorizontal(if (direction == Layout.DIR_LEFT_TO_RIGHT) lineStart else lineEnd - 1)
                            val endHorizontal = textLayout.getPrimaryHorizontal(if (direction == Layout.DIR_LEFT_TO_RIGHT) lineEnd - 1 else lineStart)
                            var left = startHorizontal
                            var right = endHorizontal
                            if (direction == Layout.DIR_RIGHT_TO_LEFT) {
                                // The measured width of the last character extends the far edge,
                                // because getPrimaryHorizontal gives only its leading x. A
                                // trailing newline is skipped so a line break adds no width.
                                if (lineEnd - 1 >= 0 && lineEnd - 1 < spannable.length && spannable[lineEnd - 1] != '\n') {
                                    left -= paint.measureText(spannable, lineEnd - 1, lineEnd)
                                }
                                // Left and right are swapped if needed so that left never exceeds
                                // right in the RectF.
                                val tempLeft = minOf(left, right)
                                right = maxOf(left, right)
                                left = tempLeft
                            } else {
                                if (lineEnd - 1 >= 0 && lineEnd - 1 < spannable.length && spannable[lineEnd - 1] != '\n') {
                                    right += paint.measureText(spannable, lineEnd - 1, lineEnd)
                                }
                            }
                            val rect = RectF(
                                left - highlightPaddingX,
                                textLayout.getLineTop(line) - highlightPaddingY,
                                right + highlightPaddingX,
                                textLayout.getLineBottom(line) + highlightPaddingY
                            )
                            canvas.drawRoundRect(rect, highlightCornerRadius, highlightCornerRadius, highlightPaint)
                        }
                    }
                }
                canvas.restoreToCount(save)
            }
        }
        // The text is drawn last, on top of the highlight backgrounds.
        super.onDraw(canvas)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // A selection change made silently or during a suppression window cancels any dispatch
        // already waiting.
        if (ignoreSelectionChange || suppressSelectionUntilMillis > SystemClock.uptimeMillis()) {
            cancelPendingSelection()
            return
        }

        if (selStart < 0 || selEnd <= selStart) {
            cancelPendingSelection()
            return
        }

        val textValue = text
        // If the end lies beyond the text, the selection counts as blank and is cancelled below.
        val selectionText = if (textValue != null && selEnd <= textValue.length) {
            textValue.subSequence(selStart, selEnd).toString()
        } else {
            ""
        }

        if (selectionText.isBlank()) {
            cancelPendingSelection()
            return
        }

        // Each change replaces the pending range and restarts the delay. A dispatch fires only
        // after the selection has stayed unchanged for selectionActivationDelayMillis, default 220
        // ms, or when the touch ends.
        pendingStart = selStart
        pendingEnd = selEnd
        pendingSelectionRunnable?.let { removeCallbacks(it) }
        val runnable = Runnable { dispatchSelection(true) }
        pendingSelectionRunnable = runnable
        postDelayed(runnable, selectionActivationDelayMillis)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val layout = layout
                    if (layout != null) {
                        // The touch point is mapped into layout space by removing padding and
                        // adding scroll. A negative x is clamped to 0.
                        val line = layout.getLineForVertical((event.y - totalPaddingTop + scrollY).toInt())
                        val horizontal = (event.x - totalPaddingLeft + scrollX).let { if (it < 0f) 0f else it }
                        // If the offset lookup throws, the offset becomes -1 and the highlight hit
                        // test is skipped.
                        val offset = try {
                            layout.getOffsetForHorizontal(line, horizontal)
                        } catch (e: Throwable) {
                            -1
                        }

                        val rangesSnapshot = interactiveHighlightRanges
                        if (rangesSnapshot.isNotEmpty() && offset >= 0) {
                            // The hit test is inclusive. For example, a range 10..14 is hit by
                            // offsets 10 through 14.
                            val hitsHighlight = rangesSnapshot.any { range ->
                                offset >= range.first && offset <= range.last
                            }
                            if (hitsHighlight) {
                                // Blocks selection changes and dispatch for 400 ms so a press on a
                                // highlight is not reported as a selection. Super still handles
                                // the event.
                                suppressSelectionUntilMillis = SystemClock.uptimeMillis() + 400L
                                cancelPendingSelection()
                                touchIdle = true
                                return super.onTouchEvent(event)
                            }
                        }
                    }
                }
                // A secondary finger also reaches this line, which clears any highlight
                // suppression window.
                suppressSelectionUntilMillis = 0L
                touchIdle = true
            }

            MotionEvent.ACTION_MOVE -> {
                // Ignore incremental moves; selection will update in-flight.
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                touchIdle = false
                // Dispatches at once on lift or cancel. With no pending range, this only clears
                // state.
                dispatchSelection(true)
            }
        }
        // Every event also reaches TextView's own handling, which keeps native selection gestures
        // working.
        return super.onTouchEvent(event)
    }

    fun setEnforceWordBoundaries(enable: Boolean) {
        enforceWordBoundaries = enable
    }

    fun setInteractiveHighlightRanges(ranges: List<IntRange>) {
        interactiveHighlightRanges = ranges
    }

    fun setMinimumSelectionLength(length: Int) {
        minimumSelectionLength = if (length < 1) 1 else length
    }

    fun setSuppressAutoScroll(suppress: Boolean) {
        suppressAutoScroll = suppress
    }
}
