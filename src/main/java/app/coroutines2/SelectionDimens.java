/*
 * Spacing and width constants set once at class load: 6, 8 and 16 for the spacings and 320 for
 * panelWidth.
 */
package app.coroutines2;

public abstract class SelectionDimens {
    public static final float smallSpacing;
    public static final float mediumSpacing;
    public static final float largeSpacing;
    public static final float panelWidth;

    static {
        smallSpacing = 6;
        mediumSpacing = 8;
        largeSpacing = 16;
        panelWidth = 320;
    }
}
