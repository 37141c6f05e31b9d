/*
 * Replays a VocabularyScreen call: the constructor captures the screen's arguments and a flag
 * word, and invoke forwards them with the composer it is given. The fields keep the constructor's
 * parameter order, so invoke passes them straight through in that same order.
 */
package app.book;

import app.navigation2.SwipeState;

import app.vocabulary.ui.VocabularyScreens;

import java.util.List;

import s0.o_2;

import te.a_2;

import te.c_2;

import te.e_2;

import w.a1_2;

public final class ResourcesContentLambda implements e_2 {
    public final List items;
    public final boolean enabled;
    public final String title;
    /**
     * Holds the RemoteConfigProvider argument, which is passed fourth to VocabularyScreen.
     */
    public final RemoteConfigProvider secondaryText;
    public final c_2 onSelect;
    public final c_2 primaryText;
    public final c_2 trailingContent;
    public final a_2 onDismiss;
    public final a_2 leadingContent;
    public final a1_2 containerColor;
    public final x.r_2 contentColor;
    public final SwipeState tonalElevation;
    /**
     * Holds the caller's flag word; invoke sets its bit 0 before passing it through s0.d_2.b0.
     */
    public final int shadowElevation;

    @Override
    public Object invoke(Object object, Object object2) {
        List list = this.items;
        boolean bl = this.enabled;
        String string = this.title;
        RemoteConfigProvider remoteConfigProvider = this.secondaryText;
        c_2 function1 = this.onSelect;
        c_2 function12 = this.primaryText;
        c_2 function13 = this.trailingContent;
        a_2 function0 = this.onDismiss;
        a_2 function02 = this.leadingContent;
        a1_2 innerPadding = this.containerColor;
        x.r_2 dragController = this.contentColor;
        SwipeState swipeState = this.tonalElevation;

        o_2 composer = (o_2) object;
        ((Integer) object2).intValue();
        // | 1 forces bit 0 on, so a stored 4 becomes 5 and an already odd value stays the same.
        int n = s0.d_2.b0(this.shadowElevation | 1);
        VocabularyScreens.VocabularyScreen(list, bl, string, remoteConfigProvider, function1, function12, function13, function0, function02, innerPadding, dragController, swipeState, composer, (int) n);
        return ge.p_2.a;
    }

    public ResourcesContentLambda(List list, boolean bl, String string, RemoteConfigProvider remoteConfigProvider, c_2 function1, c_2 function12, c_2 function13, a_2 function0, a_2 function02, a1_2 innerPadding, x.r_2 dragController, SwipeState swipeState, int n) {
        this.items = list;
        this.enabled = bl;
        this.title = string;
        this.secondaryText = remoteConfigProvider;
        this.onSelect = function1;
        this.primaryText = function12;
        this.trailingContent = function13;
        this.onDismiss = function0;
        this.leadingContent = function02;
        this.containerColor = innerPadding;
        this.contentColor = dragController;
        this.tonalElevation = swipeState;
        this.shadowElevation = n;
    }
}
