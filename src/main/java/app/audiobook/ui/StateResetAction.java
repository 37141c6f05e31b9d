/*
 * Clears three state holders when invoked. Kind 0 sets resultState to SentinelVariant.first rather
 * than null, and any other kind sets all three to null.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import app.audiobook.SentinelVariant;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int kind;
    public final MutableState queryState;
    public final MutableState resultState;
    public final MutableState detailState;

    public StateResetAction(MutableState queryState, MutableState resultState, MutableState detailState, int kind) {
        this.kind = kind;
        this.queryState = queryState;
        this.resultState = resultState;
        this.detailState = detailState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                queryState.setValue(null);
                // This is the same marker that DeferredActionTask kind 1 writes into its second
                // state.
                this.resultState.setValue(SentinelVariant.first);
                this.detailState.setValue(null);
                break;
            default:
                queryState.setValue(null);
                this.resultState.setValue(null);
                this.detailState.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
