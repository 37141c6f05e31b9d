/*
 * Holds every argument for one chapter-list render and replays it when invoked with a Composer.
 * Each call forwards the stored kind, lists, count and callbacks unchanged to
 * CommentEmpty.ChapterList.
 */
package app.reader2;

import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import java.util.List;
import runtime.ComposeContextHolder;
import runtime.Composer;

public final class ChapterComposeLambda implements Function2 {
    public ChapterComposeLambda(int i, List list, List list2, int i2, Function1 function1, Function0 function0, int i3) {
        this.kind = i;
        this.items = list;
        this.keys = list2;
        this.count = i2;
        this.onSelect = function1;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The changed flags are always built from this fixed constant, so they never depend on the
        // flags passed in by the caller.
        int changedFlags = ComposeContextHolder.updateChangedFlags(196609);
        CommentEmpty.ChapterList(this.kind, this.items, this.keys, this.count, this.onSelect, this.onDismiss, composer, changedFlags);
        return Unit.INSTANCE;
    }

    public final int kind;
    public final Function0 onDismiss;

    public final Function1 onSelect;
    public final List keys;
    public final List items;
    public final int count;
}
