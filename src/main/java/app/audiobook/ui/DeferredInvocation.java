/*
 * Binds a File to a one-argument listener so the call can be passed around and run later as a
 * no-argument action.
 */
package app.audiobook.ui;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes the listener with the captured item.
 */
public final class DeferredInvocation implements Function0<Unit> {
    public final int extra;

    public final Function1<? super File, Unit> listener;
    public final File listItem;

    public DeferredInvocation(Function1<? super File, Unit> listener, File listItem, int kind) {
        this.extra = kind;
        this.listener = listener;
        this.listItem = listItem;
    }

    @Override
    public final Unit invoke() {
        // Both branches pass listItem to listener unchanged. A null listItem is forwarded as is,
        // because nothing here checks it.
        switch (this.extra) {
            case 0:
                this.listener.invoke(this.listItem);
                return Unit.INSTANCE;
            default:
                this.listener.invoke(this.listItem);
                return Unit.INSTANCE;
        }
    }
}
