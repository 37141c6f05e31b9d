/*
 * Click listener that records a click in shared state before running a callback.
 */
package app.reader2;

import android.view.View;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class FlagClickListener implements View.OnClickListener {

    public final Function0 onClick;
    public final MutableState flagState;

    public FlagClickListener(Function0 function0, MutableState mutableState) {
        this.onClick = function0;
        this.flagState = mutableState;
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before the callback runs, so any code the callback triggers already sees
        // it as true.
        this.flagState.setValue(true);
        this.onClick.invoke();
    }
}
