/*
 * Wraps a call to ParcelWriter.TimeoutScreen as a Function2 taking a Composer and an Integer, with
 * the navigator, timeout and scroll state captured at construction. Both tag branches make the
 * identical call, so the tag does not change what is shown.
 */
package app.audiobook.ui;

import core.Unit;
import functions.Function2;
import layout.ScrollStateHolder;
import parcel.ParcelWriter;
import runtime.ComposeContextHolder;
import runtime.Composer;

public final class NavigateTimeoutAction implements Function2 {
    public final int tag;
    public final androidx.navigation.f0_2 navigator;
    public final long timeout;
    public final ScrollStateHolder state;

    public NavigateTimeoutAction(androidx.navigation.f0_2 navigatorVar, long timeout, ScrollStateHolder stateVar, int i, int i2) {
        this.tag = i2;
        this.navigator = navigatorVar;
        this.timeout = timeout;
        this.state = stateVar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ParcelWriter.TimeoutScreen(this.navigator, this.timeout, this.state, composer, ComposeContextHolder.updateChangedFlags(1));
                break;
            }
            default: {
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).intValue();
                ParcelWriter.TimeoutScreen(this.navigator, this.timeout, this.state, composer1, ComposeContextHolder.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
