/*
 * Calls a string callback with the id of the stored CommentItem each time it is invoked.
 */
package app.reader2;

import core.Unit;
import functions.Function0;
import functions.Function1;

public final class StringForwardAction implements Function0 {
    public StringForwardAction(Function1 callback, CommentItem item, int i) {
        this.kind = i;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        String str;
        switch (this.kind) {
            case 0:
                // Both kind branches pass the same id. The id is read at call time, not at
                // construction.
                str = this.item.id;
                this.callback.invoke(str);
                break;
            default:
                str = this.item.id;
                this.callback.invoke(str);
                break;
        }
        return Unit.INSTANCE;
    }

    public final CommentItem item;

    public final Function1 callback;

    public final int kind;
}
