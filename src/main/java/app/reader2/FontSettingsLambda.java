/*
 * Stores thirteen values. On each invoke it casts p1 to a Composer, forwards the values with that
 * Composer to ChapterScreenKt.renderChapter, passes a flag word derived from the constant 1, and
 * returns Unit.INSTANCE.
 */
package app.reader2;

import app.reader.ChapterScreenKt;
import ge.Unit;
import s0.Composer;
import te.Function0;
import te.Function1;
import te.Function2;

public final class FontSettingsLambda implements Function2 {
    public final ChapterReaderState state;
    public final CommentsState settings;
    public final Integer initialIndex;
    /**
     * padding is an int, kept apart from the two float paddings, and is forwarded in the fourth
     * argument slot of renderChapter.
     */
    public final int padding;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final ReaderFontOption fontOption;
    public final Function0 onDismiss;
    public final te.h onSelect;
    public final Function1 labelContent;
    public final Function1 trailingContent;
    public final Function1 subtitleContent;
    public final Integer selectedIndex;

    /**
     * initialIndex and selectedIndex are both boxed Integers stored as given. They sit third and
     * last among the forwarded values, and swapping them still compiles.
     */
    public FontSettingsLambda(ChapterReaderState state, CommentsState settings, Integer initialIndex, int padding, float horizontalPadding, float verticalPadding, ReaderFontOption fontOption, Function0 onDismiss, te.h onSelect, Function1 labelContent, Function1 trailingContent, Function1 subtitleContent, Integer selectedIndex, int changed) {
        this.state = state;
        this.settings = settings;
        this.initialIndex = initialIndex;
        this.padding = padding;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.fontOption = fontOption;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.labelContent = labelContent;
        this.trailingContent = trailingContent;
        this.subtitleContent = subtitleContent;
        this.selectedIndex = selectedIndex;
    }

    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = (Integer) p2;
        ChapterReaderState state = this.state;
        CommentsState settings = this.settings;
        Integer initialIndex = this.initialIndex;
        int padding = this.padding;
        float horizontalPadding = this.horizontalPadding;
        float verticalPadding = this.verticalPadding;
        ReaderFontOption fontOption = this.fontOption;
        Function0 onDismiss = this.onDismiss;
        te.h onSelect = this.onSelect;
        Function1 labelContent = this.labelContent;
        Function1 trailingContent = this.trailingContent;
        Function1 subtitleContent = this.subtitleContent;
        Integer selectedIndex = this.selectedIndex;
        // The flag word comes from the constant 1, so it is the same on every invoke.
        int $dirty = s0.d_2.updateChangedFlags(1);
        // Argument order matches the constructor's parameter order, followed by the Composer and
        // the flag word. labelContent, trailingContent and subtitleContent are all Function1 and
        // can be swapped without a compile error.
        ChapterScreenKt.renderChapter(state, settings, initialIndex, padding, horizontalPadding, verticalPadding, fontOption, onDismiss, onSelect, labelContent, trailingContent, subtitleContent, selectedIndex, $composer, $dirty);
        return Unit.INSTANCE;
    }
}
