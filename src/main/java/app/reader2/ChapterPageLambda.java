/*
 * Captures 24 arguments for MarkdownViewKt.renderMarkdown plus four flag ints. Each invoke casts
 * p1 to a Composer and p2 to an Integer, copies every field into a local, and derives three flag
 * words through s0.d_2.updateChangedFlags. It then calls renderMarkdown with the values, the
 * Composer and four flag words, and returns Unit.INSTANCE. All fields are final, so repeated
 * invokes differ only in the Composer they receive.
 */
package app.reader2;

import app.coroutine2.DragState;
import ge.Unit;
import java.util.List;
import s0.Composer;
import te.Function0;
import te.Function1;
import te.Function2;

public final class ChapterPageLambda implements Function2 {
    public final String title;
    public final NotificationRules chapter;
    public final String bookId;
    public final e1.q_2 theme;
    public final Function0 onBack;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final ReaderFontOption fontOption;
    public final List paragraphs;
    public final te.h onSelect;
    public final Function1 labelContent;
    public final int startIndex;
    public final int endIndex;
    public final List items;
    public final Integer selectedIndex;
    public final int flags;
    public final DragState colors;
    public final Function1 trailingContent;
    public final boolean enabled;
    public final CommentUi style;
    public final Function1 action;
    public final Integer count;
    public final boolean showHeader;
    public final boolean showFooter;
    /**
     * The four changedFlags fields are not among the rendered values. invoke converts the first
     * three with s0.d_2.updateChangedFlags and passes the fourth exactly as stored.
     */
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int changedFlags4;

    /**
     * Stores each argument as given, with no checks. Boxed values such as selectedIndex and count
     * are kept as references, so this class never unboxes them.
     */
    public ChapterPageLambda(String title, NotificationRules chapter, String bookId, e1.q_2 theme, Function0 onBack, float horizontalPadding, float verticalPadding, ReaderFontOption fontOption, List paragraphs, te.h onSelect, Function1 labelContent, int startIndex, int endIndex, List items, Integer selectedIndex, int flags, DragState colors, Function1 trailingContent, boolean enabled, CommentUi style, Function1 action, Integer count, boolean showHeader, boolean showFooter, int changedFlags1, int changedFlags2, int changedFlags3, int changedFlags4) {
        this.title = title;
        this.chapter = chapter;
        this.bookId = bookId;
        this.theme = theme;
        this.onBack = onBack;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.fontOption = fontOption;
        this.paragraphs = paragraphs;
        this.onSelect = onSelect;
        this.labelContent = labelContent;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.flags = flags;
        this.colors = colors;
        this.trailingContent = trailingContent;
        this.enabled = enabled;
        this.style = style;
        this.action = action;
        this.count = count;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.changedFlags4 = changedFlags4;
    }

    public Object invoke(Object p1, Object p2) {
        Composer c = (Composer)p1;
        // A p1 that is not a Composer throws ClassCastException, and a null p2 throws
        // NullPointerException when it is unboxed.
        int $changed = (Integer)p2;
        String title = this.title;
        NotificationRules chapter = this.chapter;
        String bookId = this.bookId;
        e1.q_2 theme = this.theme;
        Function0 onBack = this.onBack;
        float horizontalPadding = this.horizontalPadding;
        float verticalPadding = this.verticalPadding;
        ReaderFontOption fontOption = this.fontOption;
        List paragraphs = this.paragraphs;
        te.h onSelect = this.onSelect;
        Function1 labelContent = this.labelContent;
        int startIndex = this.startIndex;
        int endIndex = this.endIndex;
        List items = this.items;
        Integer selectedIndex = this.selectedIndex;
        int flags = this.flags;
        DragState colors = this.colors;
        Function1 trailingContent = this.trailingContent;
        boolean enabled = this.enabled;
        CommentUi style = this.style;
        Function1 action = this.action;
        Integer count = this.count;
        boolean showHeader = this.showHeader;
        boolean showFooter = this.showFooter;

        // Bit 0 is set before conversion, so a changedFlags1 of 4 is converted as 5. changedFlags2
        // and changedFlags3 are converted without that bit.
        int $dirty = s0.d_2.updateChangedFlags(changedFlags1 | 1);
        int dirty1 = s0.d_2.updateChangedFlags(changedFlags2);
        // $changed is reassigned to the converted changedFlags3, and that value is what fills the
        // third flag slot of renderMarkdown after the Composer.
        $changed = s0.d_2.updateChangedFlags(changedFlags3);
        // Unlike the other three flag fields, this one reaches renderMarkdown without any
        // conversion.
        int changed4 = this.changedFlags4;

        // Arguments follow the constructor's parameter order, then the Composer, then the four
        // flag words. Reordering or adding a parameter here must match renderMarkdown's signature,
        // since several neighbours share a type: the two floats, the two ints and the two
        // booleans.
        MarkdownViewKt.renderMarkdown(
                title,
                chapter,
                bookId,
                theme,
                onBack,
                horizontalPadding,
                verticalPadding,
                fontOption,
                paragraphs,
                onSelect,
                labelContent,
                startIndex,
                endIndex,
                items,
                selectedIndex,
                flags,
                colors,
                trailingContent,
                enabled,
                style,
                action,
                count,
                showHeader,
                showFooter,
                c,
                $dirty,
                dirty1,
                $changed,
                changed4);

        return Unit.INSTANCE;
    }
}
