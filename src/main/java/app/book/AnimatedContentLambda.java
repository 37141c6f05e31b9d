/*
 * Renders the content for one index: invoke receives the index, padding, two float values, the
 * composer and a flag word, and uses the item at that index in `items` to choose between the book
 * list and the stories screen. The captured constructor arguments are forwarded unchanged to
 * whichever screen is chosen. Before that, unset slots of the flag word are filled in, and the
 * slots are shifted to new bit positions for each call. An ordinal other than 0 or 1 throws.
 */
package app.book;

import app.navigation2.SwipeState;

import app.vocabulary.ui.VocabularyScreens;

import app.util3.AppUtils;

import java.util.List;

import app.coroutine2.m1_2;

import s0.o_2;

import te.a_2;

import te.c_2;

import te.i_2;

import w.a1_2;

import w.c1_2;

public final class AnimatedContentLambda implements i_2 {
    /**
     * Indexed by invoke's first argument, so that index must be within the array's bounds; the
     * entry's ordinal picks the branch.
     */
    public final RemoteConfigProvider[] items;
    public final List selection;
    public final boolean enabled;
    public final String title;
    public final c_2 onSelect;
    public final c_2 onChange;
    public final a_2 header;
    public final a_2 footer;
    public final x.r_2 shape;
    /**
     * Holds the constructor's scrollState argument; only the stories branch reads it.
     */
    public final m1_2 flags;
    /**
     * Holds the constructor's direction argument, used only as the argument to innerPadding.b and
     * innerPadding.a in the stories branch.
     */
    public final y2.q_2 colors;
    public final SwipeState modifier;

    @Override
    public Object h(Object object, Object object2, Object object3, Object object4, Object object5, Object object6) {
        int n2 = ((Number)object).intValue();
        a1_2 innerPadding = (a1_2)object2;
        float f = ((y2.h)object3).a;
        float f2 = ((y2.h)object4).a;
        o_2 composer = (o_2)object5;
        int n3 = ((Number)object6).intValue();
        // Keeps the caller's original flags so each check below tests what was passed in, not bits
        // already filled in by an earlier check.
        int n4 = n3;
        // Each of the first four arguments owns a two-bit slot (masks 6, 48, 384, 3072). A slot
        // the caller left at zero gets one of two values from the composer call; for example, the
        // index slot becomes 2 when composer.d returns false and 4 otherwise.
        if ((n3 & 6) == 0) 
            n3 = n3 | (composer.d(n2) == false ? 2 : 4);
        if ((n4 & 48) == 0) 
            n3 |= composer.f(innerPadding) ? 32 : 16;
        if ((n4 & 384) == 0) 
            n3 |= composer.c(f) ? 256 : 128;
        if ((n4 & 3072) == 0) 
            n3 |= composer.c(f2) ? 2048 : 1024;
        // 9363 covers bit 0 plus the low bit of each slot up to 8192. Matching 9362 needs bit 0
        // clear and all those low bits set, and only then is composer.F consulted; if it returns
        // true, composer.T is called instead of drawing.
        if ((n3 & 9363) == 9362 && composer.F()) {
            composer.T();
        } else {
            switch (this.items[n2].ordinal()) {
                case 0:
                    composer.Z(887413598);
                    c1_2 padding = (c1_2)innerPadding;
                    // n3 << 21 & 2113929216 moves bits 4 to 9 (the padding and first float slots)
                    // up to bits 25 to 30, and n3 >> 9 & 14 moves bits 10 to 12 (the second float
                    // slot) down to bits 1 to 3 of the last argument.
                    VocabularyScreens.BookListContent(this.selection, this.enabled, this.title, this.onSelect, this.onChange, this.header, this.footer, this.shape, padding, f, f2, composer, n3 << 21 & 2113929216, n3 >> 9 & 14);
                    composer.q(false);
                    break;
                case 1:
                    composer.Z(1740507409);
                    y2.q_2 direction = this.colors;
                    // Builds new padding whose second value is 0 while the other three come from
                    // innerPadding. It also moves the first float's slot from bits 7 to 9 up to
                    // bits 10 to 12 with n3 << 3 & 7168.
                    AppUtils.StoriesScreen(new c1_2(innerPadding.b(direction), 0, innerPadding.a(direction), innerPadding.c()), this.modifier, this.flags, f, composer, n3 << 3 & 7168);
                    composer.q(false);
                    break;
                default:
                    // As in the other branches, the Z call with its own key is paired with
                    // q(false), here before the throw.
                    composer.Z(887412477);
                    composer.q(false);
                    throw new ac.s_2();
            }
        }
        return ge.p_2.a;
    }

    public AnimatedContentLambda(RemoteConfigProvider[] remoteConfigProviderArray, List list, boolean bl, String string, c_2 function1, c_2 function12, a_2 function0, a_2 function02, x.r_2 dragController, y2.q_2 direction, SwipeState swipeState, m1_2 scrollState) {
        this.items = remoteConfigProviderArray;
        this.selection = list;
        this.enabled = bl;
        this.title = string;
        this.onSelect = function1;
        this.onChange = function12;
        this.header = function0;
        this.footer = function02;
        this.shape = dragController;
        this.colors = direction;
        this.modifier = swipeState;
        this.flags = scrollState;
    }
}
