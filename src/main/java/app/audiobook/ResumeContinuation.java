/*
 * Resumes AudiobookScanner.scanAndReport after a suspension by storing the delivered result and
 * re-entering the method with this continuation. The saved fields hold a state object, a source, a
 * scanner and a flag across suspensions.
 */
package app.audiobook;

import suspension.ContinuationBase;

public final class ResumeContinuation extends ContinuationBase {
    public final AudiobookScanner owner;

    public Object value;

    public int label;

    public Object savedState;

    public AudiobookSource savedSource;

    public AudiobookScanner savedScanner;

    public boolean savedFlag;

    public ResumeContinuation(final AudiobookScanner owner,
            final ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.value = result;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return owner.scanAndReport(null, this);
    }
}
