/*
 * Stores eight values for a later call. On each invoke it casts p1 to a Composer and p2 to an
 * Integer, forwards the stored values with that Composer to
 * app.toc.ReaderComposables.showNavigationBar, and returns Unit.INSTANCE.
 */
package app.reader2;

import app.toc.ReaderComposables;
import ge.Unit;
import s0.Composer;
import te.Function0;
import te.Function2;

public final class ChapterContentLambda implements Function2 {
    public final Function0 content;
    public final Function0 footer;
    public final Function0 onClick;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean isLoading;
    public final boolean isError;
    public final e1.q_2 theme;

    public ChapterContentLambda(Function0 content, Function0 footer, Function0 onClick, boolean showHeader, boolean showFooter, boolean isLoading, boolean isError, e1.q_2 theme, int changed) {
        this.content = content;
        this.footer = footer;
        this.onClick = onClick;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.isLoading = isLoading;
        this.isError = isError;
        this.theme = theme;
    }

    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = (Integer) p2;
        Function0 content = this.content;
        Function0 footer = this.footer;
        Function0 onClick = this.onClick;
        boolean showHeader = this.showHeader;
        boolean showFooter = this.showFooter;
        boolean isLoading = this.isLoading;
        boolean isError = this.isError;
        e1.q_2 theme = this.theme;
        int $dirty = s0.d_2.updateChangedFlags(1);
        // ReaderComposables here resolves to app.toc through the single-type import, which shadows
        // the app.reader2 class of the same name. The flag word passed on is derived from the
        // constant 1.
        ReaderComposables.showNavigationBar(content, footer, onClick, showHeader, showFooter, isLoading, isError, theme, $composer, $dirty);
        return Unit.INSTANCE;
    }
}
