/*
 * Scrolls a text view's container so that a comment's text is visible, retrying while the text
 * layout is not yet ready. Kind 0 does the work: it finds the line holding the comment's text,
 * clamps a scroll target and asks the view to show that line. It then launches a coroutine that
 * carries out the scroll and the onScrolled callback. Kind 1 is a retry step: it lowers the retry
 * budget by one and posts a new kind 0 runnable. Every failure is logged under the CommentDeepLink
 * tag and ends the attempt without rethrowing.
 */
package app.reader2;

import android.graphics.Rect;
import android.text.Layout;
import android.util.Log;
import androidx.compose.foundation.ScrollState;
import app.ui.action.HighlightFinder;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CommentScrollRunnable implements Runnable {

    /**
     * 0 for a scroll attempt and 1 for a retry step. The constructor that is called picks the
     * kind.
     */
    public final int kind;
    public final int commentId;
    public final CommentUi offset;
    public final Function1 onScrolled;
    public final ScrollState range;
    /**
     * For kind 0 this is the number of retries left once the layout is found to be null.
     */
    public final int retryCount;
    public final SelectionHighlightView view;
    public final CoroutineScope scope;

    public CommentScrollRunnable(SelectionHighlightView view, CommentUi offset, int commentId, ScrollState range, CoroutineScope scope, int retryCount, Function1 memoryPath) {
        this.kind = 0;
        this.view = view;
        this.offset = offset;
        this.commentId = commentId;
        this.range = range;
        this.scope = scope;
        this.retryCount = retryCount;
        this.onScrolled = memoryPath;
    }

    /**
     * The arguments keep their constructor positions, so the first int becomes commentId and the
     * second becomes retryCount. That is why the retry chain passes them swapped.
     */
    public CommentScrollRunnable(int i, SelectionHighlightView view, CommentUi CommentUi, int i2, ScrollState range, CoroutineScope coroutineScope, Function1 function1) {
        this.kind = 1;
        this.commentId = i;
        this.view = view;
        this.offset = CommentUi;
        this.retryCount = i2;
        this.range = range;
        this.scope = coroutineScope;
        this.onScrolled = function1;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int k;
        int rawOffset;
        int iClamped;
        CharSequence textBody;
        String sText;
        switch (i) {
            case 0:
                SelectionHighlightView selectionHighlightView = this.view;
                Layout layout = null;
                try {
                    // getLayout can return null before the view has been laid out. That null case
                    // falls through to the retry logic below the layout branch.
                    layout = selectionHighlightView.getLayout();
                } catch (Throwable e) {
                    Log.w("CommentDeepLink", "scroll exception commentId=" + this.commentId, e);
                    return;
                }
                if (layout != null) {
                    try {
                        CommentUi CommentUi = this.offset;
                        k = CommentUi.getStartOffset();
                        // A negative start offset is raised to 0, so it can still serve as a
                        // fallback position.
                        if (k < 0) {
                            k = 0;
                        }
                        int length = layout.getText().length();
                        Log.d("CommentDeepLink", "layout ready commentId=" + this.commentId + " textLength=" + length + " rawOffset=" + CommentUi.getStartOffset());
                        // Offsets into empty text are meaningless, so a zero-length layout only
                        // logs a warning and stops.
                        if (length > 0) {
                            IntRange span = null;
                            try {
                                SelectionHighlightView selectionHighlightView2 = this.view;
                                textBody = selectionHighlightView2.getText();
                                if (textBody != null) {
                                    sText = textBody.toString();
                                } else {
                                    sText = null;
                                }
                                if (sText == null) {
                                    sText = "";
                                }
                                // The comment's range is searched for in the view's current text,
                                // using an empty string when the text is null. Any exception from
                                // the search is swallowed, and the clamped start offset is used
                                // instead.
                                span = HighlightFinder.INSTANCE.findRange(sText, this.offset);
                            } catch (Throwable e2) {
                                span = null;
                            }
                            if (span != null) {
                                rawOffset = span.getFirst();
                            } else {
                                rawOffset = k;
                            }
                            // Keeps the index on a real character, since getLineForOffset expects
                            // an offset within the text. Example: with length 10, a raw offset of
                            // 15 becomes 9 and -3 becomes 0.
                            int charIndex = RangesKt.coerceIn(rawOffset, 0, length - 1);
                            int line = layout.getLineForOffset(charIndex);
                            int lineTop = layout.getLineTop(line);
                            // Keep 100px of context above the target line.
                            int scrollTarget = selectionHighlightView.getTop() + lineTop - 100;
                            if (scrollTarget >= 0) {
                                iClamped = scrollTarget;
                            } else {
                                iClamped = 0;
                            }
                            // The target is first floored at 0, then capped at the scroll state's
                            // maximum. Example: view top 400 and line top 50 give 350, which
                            // becomes 300 if the maximum value is 300.
                            int iClamped2 = RangesKt.coerceIn(iClamped, 0, this.range.getMaxValue());
                            int lineBottom = layout.getLineBottom(line);
                            // The rectangle spans the full view width from the top to the bottom
                            // of the target line. It is given in the view's own coordinates, and
                            // true requests the immediate form.
                            selectionHighlightView.requestRectangleOnScreen(new Rect(0, lineTop, selectionHighlightView.getWidth(), lineBottom), true);
                            // The clamped target, scroll state, callback and comment are passed to
                            // CommentDeepLinkContinuation, which runs on the given scope with
                            // default start.
                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CommentDeepLinkContinuation(this.commentId, iClamped2, this.range, this.onScrolled, CommentUi, null));
                            return;
                        }
                        Log.w("CommentDeepLink", "layout textLength=0 commentId=" + this.commentId);
                        return;
                    } catch (Throwable e4) {
                        Log.w("CommentDeepLink", "scroll exception commentId=" + this.commentId, e4);
                        return;
                    }
                }
                try {
                    // Example: with 3 retries left, a kind 1 step is posted 80 ms later and then
                    // posts kind 0 with 2 retries. Layout is checked at most four times in total
                    // before giving up.
                    if (this.retryCount > 0) {
                        Log.d("CommentDeepLink", "layout still null commentId=" + this.commentId + " retry=" + this.retryCount);
                        // The retry count goes first and the comment id second, so the kind 1
                        // constructor stores them in swapped fields.
                        selectionHighlightView.postDelayed(new CommentScrollRunnable(this.retryCount, selectionHighlightView, this.offset, this.commentId, this.range, this.scope, this.onScrolled), 80L);
                        return;
                    }
                    Log.w("CommentDeepLink", "layout never became ready commentId=" + this.commentId + "; giving up");
                    return;
                } catch (Throwable e5) {
                    Log.w("CommentDeepLink", "scroll exception commentId=" + this.commentId, e5);
                    return;
                }
            default:
                // In this variant commentId holds the remaining retries and retryCount the comment id.
                int i2 = this.commentId - 1;
                // The step uses post with no delay. The 80 ms wait comes only from the postDelayed
                // call made by kind 0.
                this.view.post(new CommentScrollRunnable(this.view, this.offset, this.retryCount, this.range, this.scope, i2, this.onScrolled));
                return;
        }
    }
}
