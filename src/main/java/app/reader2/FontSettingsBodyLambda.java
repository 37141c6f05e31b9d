/*
 * Captures 21 arguments for FontSettingsKt.FontSettingsBody plus three flag ints. Each invoke
 * casts p1 to a Composer, copies every field into a local, converts all three flag ints through
 * s0.d_2.updateChangedFlags, and calls FontSettingsBody with the values, the Composer and the
 * three converted words. It returns Unit.INSTANCE.
 */
package app.reader2;

import app.reader.FontSettingsKt;
import ge.Unit;
import s0.Composer;
import te.Function0;
import te.Function1;
import te.Function2;

public final class FontSettingsBodyLambda implements Function2 {
    public final ChapterReaderState state;
    public final CommentsState settings;
    public final w.c1_2 sheetState;
    public final w.a1_2 scope;
    public final Integer selectedIndex;
    public final boolean enabled;
    public final Function1 labelContent;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final ReaderFontOption fontOption;
    public final Function0 onSelect;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function0 onReset;
    public final Function0 onDismiss;
    public final te.h onChange;
    public final Function1 titleContent;
    public final Function1 bodyContent;
    public final Integer maxCount;
    public final ReaderMediaState style;
    public final Function0 onPreview;
    /**
     * None of these three flag fields reaches FontSettingsBody raw. Each passes through
     * s0.d_2.updateChangedFlags inside invoke, and only the first has bit 0 set beforehand.
     */
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * Stores each argument as given. selectedIndex and maxCount are boxed Integers, and this class
     * keeps them as references without unboxing them.
     */
    public FontSettingsBodyLambda(ChapterReaderState state, CommentsState settings, w.c1_2 sheetState, w.a1_2 scope, Integer selectedIndex, boolean enabled, Function1 labelContent, float horizontalPadding, float verticalPadding, ReaderFontOption fontOption, Function0 onSelect, Function0 onConfirm, Function0 onCancel, Function0 onReset, Function0 onDismiss, te.h onChange, Function1 titleContent, Function1 bodyContent, Integer maxCount, ReaderMediaState style, Function0 onPreview, int changedFlags1, int changedFlags2, int changedFlags3) {
        this.state = state;
        this.settings = settings;
        this.sheetState = sheetState;
        this.scope = scope;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.labelContent = labelContent;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.fontOption = fontOption;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onReset = onReset;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.titleContent = titleContent;
        this.bodyContent = bodyContent;
        this.maxCount = maxCount;
        this.style = style;
        this.onPreview = onPreview;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    public Object invoke(Object p1, Object p2) {
        // A p1 that is not a Composer throws ClassCastException, and a null p2 throws
        // NullPointerException on unboxing, before any field is read.
        Composer $composer = (Composer) p1;
        int $changed = (Integer) p2;
        ChapterReaderState state = this.state;
        CommentsState settings = this.settings;
        w.c1_2 sheetState = this.sheetState;
        w.a1_2 scope = this.scope;
        Integer selectedIndex = this.selectedIndex;
        boolean enabled = this.enabled;
        Function1 labelContent = this.labelContent;
        float horizontalPadding = this.horizontalPadding;
        float verticalPadding = this.verticalPadding;
        ReaderFontOption fontOption = this.fontOption;
        Function0 onSelect = this.onSelect;
        Function0 onConfirm = this.onConfirm;
        Function0 onCancel = this.onCancel;
        Function0 onReset = this.onReset;
        Function0 onDismiss = this.onDismiss;
        te.h onChange = this.onChange;
        Function1 titleContent = this.titleContent;
        Function1 bodyContent = this.bodyContent;
        Integer maxCount = this.maxCount;
        ReaderMediaState style = this.style;
        Function0 onPreview = this.onPreview;
        int changedFlags1 = this.changedFlags1;
        // Bit 0 is ORed in first, so a changedFlags1 of 2 is converted as 3.
        int $dirty = s0.d_2.updateChangedFlags(changedFlags1 | 1);
        int changedFlags2 = this.changedFlags2;
        // changedFlags2 is converted exactly as stored, with no bit added.
        int $dirty1 = s0.d_2.updateChangedFlags(changedFlags2);
        int changedFlags3 = this.changedFlags3;
        // The third flag word is converted inline as the last argument. The other arguments keep
        // the constructor's order, followed by the Composer. Several neighbours share a type, so
        // an order mismatch may still compile: the two floats, and the five Function0 callbacks
        // onSelect, onConfirm, onCancel, onReset and onDismiss.
        FontSettingsKt.FontSettingsBody(state, settings, sheetState, scope, selectedIndex, enabled, labelContent, horizontalPadding, verticalPadding, fontOption, onSelect, onConfirm, onCancel, onReset, onDismiss, onChange, titleContent, bodyContent, maxCount, style, onPreview, $composer, $dirty, $dirty1, s0.d_2.updateChangedFlags(changedFlags3));
        return Unit.INSTANCE;
    }
}
