/*
 * Starts a DelayedInvokeCoroutine on the stored scope when invoked, then returns at once. It does
 * not wait for the coroutine to finish. The kind value is passed on to the coroutine together with
 * the sheet state and the onDone callback.
 */
package app.reader2;

import app.ui.lambda.ModalSheetState;
import core.Unit;
import coroutines.BuildersKt;
import functions.Function0;
import scopes.ContextScope;

public final class CoroutineLaunchAction implements Function0 {
    public CoroutineLaunchAction(ContextScope coroutineScope, ModalSheetState readerState, Function0 function0, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.readerState = readerState;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        DelayedInvokeCoroutine delayedInvokeCoroutine;
        switch (this.kind) {
            case 0:
                // Both branches launch the same way and differ only in the kind, 0 or 1, given to
                // the coroutine.
                DelayedInvokeCoroutine delayedInvokeCoroutine2 = new DelayedInvokeCoroutine(this.readerState, this.onDone, null, 0);
                BuildersKt.launch(this.scope, null, delayedInvokeCoroutine2, 3);
                break;
            default:
                delayedInvokeCoroutine = new DelayedInvokeCoroutine(this.readerState, this.onDone, null, 1);
                BuildersKt.launch(this.scope, null, delayedInvokeCoroutine, 3);
                break;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
    public final ModalSheetState readerState;
    public final Function0 onDone;

    public final ContextScope scope;

}
