/*
 * Stores a list, a label and a c_2 callback. When invoked with a composer, it passes all three to
 * one of two list renderers chosen by kind and returns p_2.a. Kind 0 renders OptionList; any other
 * kind, negatives included, renders WordChoiceList. invoke's change argument is ignored.
 */
package app.coroutines2;

import app.ui.vocabulary.ComposeUiHelpers;
import java.util.List;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.c_2;
import te.e_2;
import vocabulary.VocabularyScreensKt;

public final class ItemsLambda implements e_2 {
    public final int kind;
    public final List items;
    public final String label;
    public final c_2 callback;

    public ItemsLambda(List list, String s, c_2 callback, int i, int kind) {
        this.kind = kind;
        this.items = list;
        this.label = s;
        this.callback = callback;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0: {
                ComposeUiHelpers.OptionList(this.items, this.label, this.callback, ((o_2)composer), d_2.b0(1));
                break;
            }
            default: {
                VocabularyScreensKt.WordChoiceList(this.items, this.label, this.callback, ((o_2)composer), d_2.b0(1));
                break;
            }
        }
        return p_2.a;
    }
}
