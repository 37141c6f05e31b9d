/*
 * Two-argument function that calls ThemeKt.AppTheme with the captured dark-theme flag,
 * dynamic-color flag, content and changed value, using its first argument as the composer.
 */
package app.prefs.flowcont;

import a1.e_2;

import ge.Unit;

import s0.d_2;
import s0.o_2;

import te.Function2;

public final class ThemeContentLambda implements Function2 {
    public final boolean darkTheme;
    public final boolean dynamicColor;
    public final e_2 content;
    public final int changed;

    public ThemeContentLambda(boolean darkTheme, boolean dynamicColor, e_2 content, int changedFlags, int changed) {
        this.darkTheme = darkTheme;
        this.dynamicColor = dynamicColor;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changedBits) {
        o_2 composer = (o_2) obj;
        ((Integer) changedBits).getClass();
        int flags = d_2.b0(385);
        ThemeKt.AppTheme(this.darkTheme, this.dynamicColor, this.content, composer, flags, this.changed);
        return Unit.INSTANCE;
    }
}
