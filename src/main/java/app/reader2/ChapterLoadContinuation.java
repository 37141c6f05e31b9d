/*
 * Resumes a suspended ensureBookDetail call. invokeSuspend records the value it is resumed with in
 * result, sets bit 31 of label, and calls ensureBookDetail again with null and this object as the
 * continuation.
 */
package app.reader2;

import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel;

import ke.Continuation;
import me.ContinuationImpl;

public final class ChapterLoadContinuation extends ContinuationImpl {
    public ChapterReaderViewModel viewModelRef;
    public String chapterId;
    public int label;
    public Object result;
    public final ChapterReaderViewModel viewModel;

    public ChapterLoadContinuation(ChapterReaderViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets bit 31 without touching the lower bits, so a label of 1 becomes 0x80000001.
        this.label |= 0x80000000;
        return this.viewModel.ensureBookDetail(null, this);
    }
}
