/*
 * Adapts a Compose state that holds the current click handler into an Android View click listener.
 * Because the state is read at click time, the handler that runs is the latest one stored, not the
 * one present at construction.
 */
package app.audiobook.ui;

import android.view.View;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click listener that invokes the state-backed action when {@code clickable} is true.
 */
public final class ClickToggleListener implements View.OnClickListener {
    public final int extra;

    public final boolean clickable;
    public final MutableState<? extends Function0<Unit>> currentOnClick;

    public ClickToggleListener(boolean clickable, MutableState<? extends Function0<Unit>> currentOnClick, int kind) {
        this.extra = kind;
        this.clickable = clickable;
        this.currentOnClick = currentOnClick;
    }

    @Override
    public final void onClick(View v) {
        // Both branches behave alike: when clickable is false the click is ignored, otherwise the
        // current Function0 is read and invoked. extra does not change the outcome.
        switch (this.extra) {
            case 0:
                if (this.clickable) {
                    this.currentOnClick.getValue().invoke();
                }
                return;
            default:
                if (this.clickable) {
                    this.currentOnClick.getValue().invoke();
                }
                return;
        }
    }
}
