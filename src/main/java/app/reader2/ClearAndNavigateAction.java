/*
 * Clears the chapter reader view model, then reports where the reader should go next. It takes a
 * chapter index and an offset from the current UI state, falling back to values captured at
 * construction. It passes them with the comment id to onComplete, then calls saver.
 */
package app.reader2;

import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel;
import core.Unit;
import functions.Function0;
import functions.Function3;
import java.util.List;
import runtime.StateFlow;

public final class ClearAndNavigateAction implements Function0 {
    /**
     * The int argument is stored as fallbackValue and the Integer argument as defaultValue. The
     * parameter names are the other way round, so check the field assignments before reordering
     * callers.
     */
    public ClearAndNavigateAction(final ChapterReaderViewModel chapterReaderViewModel, final int defaultValue, final Integer fallbackValue, final Function3 function3, final String s, final Function0 function4, final StateFlow stateFlow) {
        this.viewModel = chapterReaderViewModel;
        this.fallbackValue = defaultValue;
        this.defaultValue = fallbackValue;
        this.onComplete = function3;
        this.commentId = s;
        this.saver = function4;
        this.uiState = stateFlow;
    }

    @Override
    public final Object invoke() {
        // clear() runs before uiState is read. The pending values used below are whatever the
        // state holds after clearing.
        this.viewModel.clear();
        final List entries = CommentEmpty.entries;
        final StateFlow uiState = this.uiState;
        final Integer pendingIndex = ((ChapterUiState) uiState.getValue()).pendingIndex;
        // Example: if pendingIndex is null and fallbackValue is 2, the index is 2. If pendingIndex
        // is 5, the index is 5.
        final int intValue = pendingIndex != null ? pendingIndex.intValue() : this.fallbackValue;
        final Integer pendingOffset = ((ChapterUiState) uiState.getValue()).pendingOffset;
        // The offset can remain null if both pendingOffset and defaultValue are null. The callback
        // must then accept a null offset.
        final Integer offset = pendingOffset == null ? this.defaultValue : pendingOffset;
        final Integer index = intValue;
        // onComplete receives its arguments in the order comment id, index, offset. saver runs
        // only after onComplete returns, and it is skipped if onComplete throws.
        this.onComplete.accept(this.commentId, index, offset);
        this.saver.invoke();
        return Unit.INSTANCE;
    }

    public final int fallbackValue;

    public final ChapterReaderViewModel viewModel;

    public final Integer defaultValue;

    public final Function0 saver;

    public final Function3 onComplete;

    public final String commentId;

    public final StateFlow uiState;
}
