/*
 * Builds a lookup table with one slot per ItemContext constant and fills slots 0, 1 and 2 with 1,
 * 2 and 3, so every other slot stays 0.
 */
package app.audiobook.ui;

public abstract class ContextSwitchMap {
    public static final int[] $SwitchMap$resourcesui$ItemContext;

    static {
        int[] is = new int[ItemContext.values().length];
        // Each write sits in its own try, so a NoSuchFieldError from one reference does not stop
        // the other writes.
        try {
            ItemContext context = ItemContext.AudiobookContext;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemContext context = ItemContext.AudiobookContext;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemContext context = ItemContext.AudiobookContext;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$resourcesui$ItemContext = is;
    }
}
