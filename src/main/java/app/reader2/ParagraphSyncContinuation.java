/*
 * Resumes a suspended sendParagraphToServer call. invokeSuspend stores the resumed value in
 * result, sets bit 31 of label, and calls sendParagraphToServer again with null, 0, 0 and this
 * object as the continuation.
 */
package app.reader2;

import com.welririo.language.journey.android.ui.chapter.ProgressViewModel;

import ke.Continuation;
import me.ContinuationImpl;

public final class ParagraphSyncContinuation extends ContinuationImpl {
    public String paragraphId;
    public int startOffset;
    public int endOffset;
    public ProgressViewModel viewModelRef;
    public int label;
    public Object result;
    /**
     * The view model is fixed at construction. paragraphId, startOffset, endOffset and
     * viewModelRef are never written in this class.
     */
    public final ProgressViewModel viewModel;

    public ParagraphSyncContinuation(ProgressViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.viewModel.sendParagraphToServer(null, 0, 0, this);
    }
}
