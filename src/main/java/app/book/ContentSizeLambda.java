/*
 * Replays a BookListContent call later: the constructor captures every argument plus two flag
 * words, and invoke passes them back with the composer it receives. The captured values flow
 * through unchanged, except that the first flag word has its low bit set.
 */
package app.book;

import app.vocabulary.ui.VocabularyScreens;

import java.util.List;

import s0.o_2;

import te.a_2;

import te.c_2;

import te.e_2;

import w.c1_2;

public final class ContentSizeLambda implements e_2 {
    public final List secondaryText;
    public final boolean enabled;
    public final String title;
    public final c_2 onSelect;
    public final c_2 primaryText;
    public final a_2 trailingContent;
    public final a_2 onDismiss;
    /**
     * Holds the constructor's padding argument. invoke passes it ninth, right after the x.r_2 kept
     * in tonalElevation, which restores the constructor's order.
     */
    public final c1_2 contentColor;
    public final x.r_2 tonalElevation;
    public final float shadowElevation;
    public final float secondDp;
    public final int changedFlags;
    public final int defaultFlags;

    @Override
    public Object invoke(Object object, Object object2) {
        List list = this.secondaryText;
        boolean bl = this.enabled;
        String string = this.title;
        c_2 function1 = this.onSelect;
        c_2 function12 = this.primaryText;
        a_2 function0 = this.trailingContent;
        a_2 function02 = this.onDismiss;
        x.r_2 dragController = this.tonalElevation;
        c1_2 scrollStateHolder = this.contentColor;
        float f = this.shadowElevation;
        float f2 = this.secondDp;

        o_2 composer = (o_2) object;
        ((Integer) object2).intValue();
        // | 1 forces bit 0 on before s0.d_2.b0, so a captured 0 becomes 1 and 6 becomes 7; the
        // second word goes to b0 without that change.
        int n = s0.d_2.b0(this.changedFlags | 1);
        int n2 = s0.d_2.b0(this.defaultFlags);
        VocabularyScreens.BookListContent(list, bl, string, function1, function12, function0, function02, dragController, scrollStateHolder, f, f2, composer, (int) n, (int) n2);
        return ge.p_2.a;
    }

    public ContentSizeLambda(List list, boolean bl, String string, c_2 function1, c_2 function12, a_2 function0, a_2 function02, x.r_2 dragController, c1_2 padding, float f, float f2, int n, int n2) {
        this.secondaryText = list;
        this.enabled = bl;
        this.title = string;
        this.onSelect = function1;
        this.primaryText = function12;
        this.trailingContent = function0;
        this.onDismiss = function02;
        // The fields are crossed: padding goes into contentColor and dragController into
        // tonalElevation, and invoke reads each back into its original position.
        this.contentColor = padding;
        this.tonalElevation = dragController;
        this.shadowElevation = f;
        this.secondDp = f2;
        this.changedFlags = n;
        this.defaultFlags = n2;
    }
}
