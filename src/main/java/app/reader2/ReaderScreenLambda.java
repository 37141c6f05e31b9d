/*
 * Captures 22 arguments for ChapterReaderScreens.ReaderLayout plus one flag int. Each invoke casts
 * p1 to a Composer and p2 to an Integer, copies the fields into locals, and converts changedFlags
 * through s0.d_2.updateChangedFlags after setting bit 0. It then calls ReaderLayout with the
 * values, the Composer and that word, and returns Unit.INSTANCE.
 */
package app.reader2;

import ge.Unit;
import s0.Composer;
import te.Function0;
import te.Function1;
import te.Function2;

public final class ReaderScreenLambda implements Function2 {
    public final ChapterReaderState state;
    public final CommentsState settings;
    public final w.c1_2 sheetState;
    public final w.a1_2 scope;
    public final Integer selectedIndex;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function0 onPrev;
    public final Function1 onChapterSelect;
    public final Function0 onSettings;
    public final Function0 onShare;
    public final te.h onFontChange;
    public final Function1 onLabel;
    public final Function1 footer;
    public final Integer count;
    public final Function0 onRetry;
    public final Function1 header;
    public final Function1 body;
    /**
     * overlay is the only Function2 among the forwarded values. The other callbacks are Function0,
     * Function1 or te.h, so the type alone does not pin most of them to their slot.
     */
    public final Function2 overlay;
    public final Function0 onDismiss;
    public final ReaderMediaState style;
    public final Function0 onAction;
    public final int changedFlags;

    /**
     * Stores each argument as given. Because every field is final, repeated invokes forward
     * identical values and only the Composer differs.
     */
    public ReaderScreenLambda(ChapterReaderState state, CommentsState settings, w.c1_2 sheetState, w.a1_2 scope, Integer selectedIndex, Function0 onBack, Function0 onNext, Function0 onPrev, Function1 onChapterSelect, Function0 onSettings, Function0 onShare, te.h onFontChange, Function1 onLabel, Function1 footer, Integer count, Function0 onRetry, Function1 header, Function1 body, Function2 overlay, Function0 onDismiss, ReaderMediaState style, Function0 onAction, int changedFlags) {
        this.state = state;
        this.settings = settings;
        this.sheetState = sheetState;
        this.scope = scope;
        this.selectedIndex = selectedIndex;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onPrev = onPrev;
        this.onChapterSelect = onChapterSelect;
        this.onSettings = onSettings;
        this.onShare = onShare;
        this.onFontChange = onFontChange;
        this.onLabel = onLabel;
        this.footer = footer;
        this.count = count;
        this.onRetry = onRetry;
        this.header = header;
        this.body = body;
        this.overlay = overlay;
        this.onDismiss = onDismiss;
        this.style = style;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    public Object invoke(Object p1, Object p2) {
        // A p1 that is not a Composer throws ClassCastException, and a null p2 throws
        // NullPointerException when it is unboxed.
        Composer $composer = (Composer) p1;
        int $changed = (Integer) p2;
        ChapterReaderState state = this.state;
        CommentsState settings = this.settings;
        w.c1_2 sheetState = this.sheetState;
        w.a1_2 scope = this.scope;
        Integer selectedIndex = this.selectedIndex;
        Function0 onBack = this.onBack;
        Function0 onNext = this.onNext;
        Function0 onPrev = this.onPrev;
        Function1 onChapterSelect = this.onChapterSelect;
        Function0 onSettings = this.onSettings;
        Function0 onShare = this.onShare;
        te.h onFontChange = this.onFontChange;
        Function1 onLabel = this.onLabel;
        Function1 footer = this.footer;
        Integer count = this.count;
        Function0 onRetry = this.onRetry;
        Function1 header = this.header;
        Function1 body = this.body;
        Function2 overlay = this.overlay;
        Function0 onDismiss = this.onDismiss;
        ReaderMediaState style = this.style;
        Function0 onAction = this.onAction;
        int changedFlags = this.changedFlags;
        // The OR sets bit 0 before conversion, so a changedFlags of 0 is converted as 1 and a
        // changedFlags of 8 as 9.
        int $dirty = s0.d_2.updateChangedFlags(changedFlags | 1);
        // ChapterReaderScreens resolves within app.reader2, since no import names it. Arguments
        // follow the constructor order, and onBack, onNext and onPrev are all Function0, so
        // swapping them compiles silently.
        ChapterReaderScreens.ReaderLayout(state, settings, sheetState, scope, selectedIndex, onBack, onNext, onPrev, onChapterSelect, onSettings, onShare, onFontChange, onLabel, footer, count, onRetry, header, body, overlay, onDismiss, style, onAction, $composer, $dirty);
        return Unit.INSTANCE;
    }
}
