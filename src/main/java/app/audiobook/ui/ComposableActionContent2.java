/*
 * Composable content lambda that draws a DividerComposable.Divider in the title dialog style and
 * gives it a click action. The action is a DeferredActionTask of kind 0, which is remembered in
 * the composer. The task is rebuilt only when the composer reports a change in onClick or in any
 * of the three state holders. Otherwise the cached instance is reused across recompositions.
 * isEnabled goes straight through to the Divider as its third argument.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.lambda.DividerComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableActionContent2 implements Function2 {
    public final Function3 onClick;
    public final MutableState inputState;
    public final MutableState selectedState;
    public final MutableState errorState;
    public final boolean isEnabled;

    public ComposableActionContent2(Function3 onClick, MutableState inputState, MutableState selectedState, MutableState errorState, boolean isEnabled) {
        this.onClick = onClick;
        this.inputState = inputState;
        this.selectedState = selectedState;
        this.errorState = errorState;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Integer) changedFlags).intValue();
        // When the low two bits of changedFlags equal 2, no parameter changed. In that case, and
        // only if the composer allows skipping, the whole body is skipped.
        if ((intValue & 3) != 2 || !composer2.getSkipping()) {
            composer2.Z(-52027975);
            // Bitwise OR, not ||, so that all four changed() calls run; each call also records its
            // argument for the next comparison.
            boolean changed = composer2.changed(this.onClick) | composer2.changed(this.inputState) | composer2.changed(this.selectedState) | composer2.changed(this.errorState);
            Object rememberedValue = composer2.rememberedValue();
            // The Empty sentinel means nothing has been remembered yet, which happens on the first
            // composition.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                Function3 action = this.onClick;
                MutableState mutableState = this.inputState;
                MutableState mutableState2 = this.selectedState;
                MutableState mutableState3 = this.errorState;
                // Overload resolution picks DeferredActionTask's all-MutableState constructor.
                // inputState becomes firstState, selectedState becomes secondState and errorState
                // becomes the payload. onClick therefore receives the trimmed input, the trimmed
                // selection or null, and the error state's value.
                DeferredActionTask deferredActionTask = new DeferredActionTask(action, mutableState, mutableState2, mutableState3, 0);
                composer2.updateRememberedValue(deferredActionTask);
                rememberedValue = deferredActionTask;
            }
            Function0 function0 = (Function0) rememberedValue;
            composer2.q(false);
            DividerComposable.Divider(function0, null, this.isEnabled, null, null, null, DialogStyles.titleDialogStyle, composer2, 805306368, 506);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
