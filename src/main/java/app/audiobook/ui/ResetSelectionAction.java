/*
 * Callback that selects the stored collection by writing owner into selectionState and then clears
 * pendingState to null. Both kind values run the same two writes.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionAction implements Function0 {
    public final int kind;
    public final MutableState selectionState;
    public final AudiobookCollection owner;
    public final MutableState pendingState;

    public ResetSelectionAction(MutableState mutableState, AudiobookCollection audiobookCollection, MutableState mutableState2, int i) {
        this.kind = i;
        this.selectionState = mutableState;
        this.owner = audiobookCollection;
        this.pendingState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // selectionState gets the collection before pendingState is set to null, and both
                // writes happen in the same invoke.
                this.selectionState.setValue(this.owner);
                this.pendingState.setValue(null);
                break;
            default:
                this.selectionState.setValue(this.owner);
                this.pendingState.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
