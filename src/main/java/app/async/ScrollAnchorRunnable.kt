/*
 * Packs two separate deferred actions into one Runnable: the constructor used sets mode, and every
 * field is typed Any? and cast back in run, so what a field means depends on mode. The command
 * form checks, through the owner's controllers, whether a connected controller may run a session
 * command or a numbered player command. It then either sends an ErrorResult(-4) for the sequence
 * number or hands the callback to the scheduler. The scroll form finds which paragraph of a
 * ReaderTextView lies in the viewport, and launches a ParagraphScrollCoroutine back to the current
 * paragraph when the two differ.
 */
package app.async

import com.welririo.language.journey.android.R

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.reader2.ParagraphScrollCoroutine
import app.reader.ReaderTextView
import app.scroll.ScrollHolder
import app.state.ScrollCallback

class ScrollAnchorRunnable : Runnable {
    /**
     * MODE_ANCHOR or MODE_POS, fixed by the constructor; run() picks its branch from it, and the
     * casts there hold only because each mode is set by one constructor.
     */
    @JvmField
    val mode: Int

    @JvmField
    val view: Any?

    @JvmField
    val holder: Any?

    @JvmField
    val anchor: Any?

    @JvmField
    val offset: Int

    /**
     * In MODE_ANCHOR this is the player command code; in MODE_POS it is the paragraph index the
     * reader should stay on.
     */
    @JvmField
    val targetIndex: Int

    @JvmField
    val scheduler: Any?

    @JvmField
    val callback: Any?

    constructor(
        owner: OwnerHolder,
        controller: ViewHolderLike,
        command: AnchorHolder?,
        sequence: Int,
        commandCode: Int,
        dispatcher: SchedulerLike,
        task: CallbackLike,
    ) {
        mode = MODE_ANCHOR
        this.view = owner
        this.holder = controller
        this.anchor = command
        // In the command form offset carries the sequence number that is reported with the error
        // or the dispatch; in the scroll form it carries the viewport height.
        this.offset = sequence
        this.targetIndex = commandCode
        this.scheduler = dispatcher
        this.callback = task
    }

    constructor(
        textView: ReaderTextView,
        scrollHolder: ScrollHolder,
        viewportHeight: Int,
        currentParagraph: Int,
        anchorRef: Ref.ObjectRef<*>,
        scope: CoroutineScope,
        scrollCallback: ScrollCallback,
    ) {
        mode = MODE_POS
        this.view = textView
        this.holder = scrollHolder
        this.offset = viewportHeight
        this.targetIndex = currentParagraph
        this.anchor = anchorRef
        this.scheduler = scope
        this.callback = scrollCallback
    }

    override fun run() {
        if (mode == MODE_POS) {
            run(
                view as ReaderTextView,
                holder as ScrollHolder,
                anchor as Ref.ObjectRef<*>,
                offset,
                targetIndex,
                scheduler as CoroutineScope,
                callback as ScrollCallback,
            )
        } else {
            val page = view as OwnerHolder
            val config = holder as ViewHolderLike
            val callbackData = anchor as AnchorHolder?
            val hf = scheduler as SchedulerLike
            val manager = callback as CallbackLike
            val pageSpecificInfo = page.controllers
            // When the controller is not connected, nothing happens at all: no error is sent and
            // nothing is dispatched.
            if (pageSpecificInfo.isConnected(config)) {
                val durChapterIndex = offset
                // A non-null session command takes precedence; the numeric command code is checked
                // only when command is null.
                val success =
                    if (callbackData != null) pageSpecificInfo.hasSessionCommand(config, callbackData)
                    else pageSpecificInfo.hasPlayerCommand(config, targetIndex)
                if (!success) {
                    // Returns right after reporting, so the callback is never dispatched for a
                    // rejected command.
                    OwnerHolder.sendError(config, durChapterIndex, ErrorResult(-4))
                    return
                }
                hf.dispatch(manager, config, durChapterIndex)
            }
        }
    }

    /**
     * Finds the paragraph visible in the viewport; when it is not [currentParagraph],
     * scrolls back to the start of [currentParagraph].
     */
    private fun run(
        textView: ReaderTextView,
        scrollHolder: ScrollHolder,
        anchorRef: Ref.ObjectRef<*>,
        viewportHeight: Int,
        currentParagraph: Int,
        scope: CoroutineScope,
        scrollCallback: ScrollCallback,
    ) {
        // Every read of view state is wrapped, so a throw or a null layout quietly abandons the
        // scroll instead of escaping run().
        val layout = try {
            textView.layout
        } catch (_: Throwable) {
            return
        } ?: return
        val visibleTop = try {
            scrollHolder.position.get()
        } catch (_: Throwable) {
            return
        }
        val scrollY = try {
            scrollHolder.position.get()
        } catch (_: Throwable) {
            return
        }

        // Start offsets of the paragraphs, which are separated by blank lines.
        fun paragraphStarts(text: String): List<Int> {
            // Example: for "a\n\nb" the single match covers indices 1 to 2, giving starts [0, 3];
            // text without blank lines, including an empty string, gives [0].
            val starts = ArrayList<Int>()
            var start = 0
            for (match in Regex("(\\n\\s*\\n)+").findAll(text)) {
                starts.add(start)
                start = match.range.last + 1
            }
            if (start <= text.length) {
                starts.add(start)
            }
            return starts
        }

        // A negative viewport height counts as zero, so the visible band shrinks to the scroll
        // position alone.
        val visibleBottom = scrollY + (if (viewportHeight < 0) 0 else viewportHeight)

        // Keys and offsets may be numbers or numeric strings; an entry where either side fails to
        // parse is dropped, and a tag that is not a Map yields null.
        val paragraphAnchorMap: Map<Int, Int>? = try {
            val rawMap = textView.getTag(R.id.paragraph_anchor_map) as? Map<*, *>
            rawMap?.entries?.mapNotNull { (key, value) ->
                val paragraphId = when (key) {
                    is Number -> key.toInt()
                    is String -> key.toIntOrNull()
                    else -> null
                }
                val anchorOffset = when (value) {
                    is Number -> value.toInt()
                    is String -> value.toIntOrNull()
                    else -> null
                }
                if (paragraphId != null && anchorOffset != null) paragraphId to anchorOffset else null
            }?.toMap()
        } catch (_: Throwable) {
            return
        }

        var targetParagraphId: Int? = null
        try {
            if (!paragraphAnchorMap.isNullOrEmpty()) {
                // Anchors are checked in map order, and the last one whose line top lies within
                // [visibleTop - 1, visibleBottom] wins; offsets past the text end are clamped to
                // its length, and an entry that throws is skipped.
                for ((paragraphId, anchorOffset) in paragraphAnchorMap) {
                    try {
                        val textLen = layout.text.length
                        val safeOffset = if (anchorOffset > textLen) textLen else anchorOffset
                        val line = layout.getLineForOffset(safeOffset)
                        val lineTop = textView.top + layout.getLineTop(line)
                        if (lineTop <= visibleBottom && lineTop + 1 >= visibleTop) {
                            targetParagraphId = paragraphId
                        }
                    } catch (_: Throwable) {
                    }
                }
            }
        } catch (_: Throwable) {
            return
        }

        val resolvedParagraphId = try {
            // This fallback runs only when no anchor matched. A paragraph counts as visible when
            // its span, from first-line top to last-line bottom, overlaps the band, and again the
            // last visible index wins.
            if (targetParagraphId == null) {
                val text = textView.text?.toString() ?: ""
                val starts = paragraphStarts(text)
                for (paragraphIndex in starts.indices) {
                    val textLen = layout.text.length
                    val startPos = if (starts[paragraphIndex] > textLen) textLen else starts[paragraphIndex]
                    val lineTop = textView.top + layout.getLineTop(layout.getLineForOffset(startPos))
                    var endPos = if (paragraphIndex + 1 < starts.size) starts[paragraphIndex + 1] else text.length
                    // The end is the character just before the next paragraph start, which lies
                    // inside the separator; it is clamped to 0 for empty text.
                    endPos--
                    if (endPos < 0) {
                        endPos = 0
                    }
                    val lineBottom = textView.top + layout.getLineBottom(layout.getLineForOffset(endPos))
                    if (lineBottom >= visibleTop && lineTop <= visibleBottom) {
                        targetParagraphId = paragraphIndex
                    }
                }
            }
            targetParagraphId ?: return
        } catch (_: Throwable) {
            return
        }

        if (resolvedParagraphId != currentParagraph) {
            try {
                // The target offset is chosen in this order: the map entry for currentParagraph,
                // then the value held by anchorRef, then the blank-line start of currentParagraph.
                var targetOffset = anchorRef.element as Int?
                if (paragraphAnchorMap != null && paragraphAnchorMap.containsKey(currentParagraph)) {
                    targetOffset = paragraphAnchorMap[currentParagraph]
                }
                if (targetOffset == null) {
                    val text = textView.text?.toString() ?: ""
                    val starts = paragraphStarts(text)
                    // currentParagraph is clamped into the starts list; e.g. with starts [0, 3],
                    // an index of 5 uses 3 and an index of -2 uses 0.
                    val index = if (currentParagraph < 0) 0 else currentParagraph
                    val lastIndex = starts.size - 1
                    targetOffset = starts.getOrNull(if (index > lastIndex) lastIndex else index) ?: 0
                }
                val lineTop = layout.getLineTop(layout.getLineForOffset(if (targetOffset < 0) 0 else targetOffset))
                // Leaves one eighth of the viewport above the paragraph; e.g. view top 0, line top
                // 800 and height 640 give 720, and any negative result becomes 0.
                var finalScrollY = textView.top + lineTop - viewportHeight / 8
                if (finalScrollY < 0) {
                    finalScrollY = 0
                }
                // If launching with the last argument 0 throws, the coroutine is launched again
                // with 1; a second failure is swallowed by the outer catch.
                try {
                    scope.launch(block = ParagraphScrollCoroutine(scrollHolder, finalScrollY, scrollCallback, null, 0))
                } catch (_: Throwable) {
                    scope.launch(block = ParagraphScrollCoroutine(scrollHolder, finalScrollY, scrollCallback, null, 1))
                }
            } catch (_: Throwable) {
            }
        }
    }

    private companion object {
        private const val MODE_ANCHOR = 0
        private const val MODE_POS = 1
    }
}
