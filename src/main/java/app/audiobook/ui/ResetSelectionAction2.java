/*
 * An action over two MutableState holders and one AudiobookSummaryUi. Each invoke writes summary
 * into selectionState, then writes null into pendingState, and returns Unit.INSTANCE.
 */
package app.audiobook.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionAction2
implements Function0 {
    public final int variant;
    public final MutableState selectionState;
    public final AudiobookSummaryUi summary;
    public final MutableState pendingState;

    public ResetSelectionAction2(MutableState mutableState, AudiobookSummaryUi audiobookSummaryUi, MutableState mutableState2, int n) {
        this.variant = n;
        this.selectionState = mutableState;
        this.summary = audiobookSummaryUi;
        this.pendingState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Both variants select the summary and clear the pending state
        switch (this.variant) {
            default: {
                this.selectionState.setValue(this.summary);
                this.pendingState.setValue(null);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // The write order is fixed: selection first, then clearing, and no other state is touched.
        this.selectionState.setValue(this.summary);
        this.pendingState.setValue(null);
        return Unit.INSTANCE;
    }
}
