/*
 * Captures a model item, an enabled flag and two extra values, then, when invoked with a composer,
 * draws one of six list-item composables chosen by kind. Each kind reads primary, secondary and
 * callback with its own types, so whichever constructor set kind must have stored matching
 * objects. Kinds 2, 4 and 5 have dedicated constructors, while 0, 1 and 3 can only come from the
 * general one. Every branch passes s0.d_2.b0(1) as the final int and returns ge.p_2.a.
 */
package app.book;

import app.audiobook.ui.AudiobookCollection;

import app.audiobook.ui.AudiobookSummaryUi;

import app.components.FutureUtils;

import app.tasks.ThemeToggleOption;

import app.util.ComposeUtils;

import app.video.AudioBookDetails;

import app.vocabulary.ui.VocabularyScreens;

import app.widgets.FloatRounding;

import c0.d_2;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;

import java.util.List;

import s0.o_2;

import te.a_2;

import te.c_2;

import te.e_2;

public final class ContentLambda implements e_2 {
    /**
     * 0 to 4 each select a case; 5 and any other value reach the default SelectionList branch.
     */
    public final int kind;
    /**
     * Depending on kind, the item drawn: a Book, AudiobookCollection, AudioBookDetails,
     * AudiobookSummaryUi, ThemeToggleOption or List.
     */
    public final Object primary;
    public final boolean enabled;
    /**
     * Its type depends on kind: a one-argument callback, a second action, a ResourcesViewModel, a
     * shape or a String.
     */
    public final Object secondary;
    /**
     * Holds the first action in most kinds; in kind 5 it holds the String passed as
     * SelectionList's second argument.
     */
    public final Object callback;

    @Override
    public Object invoke(Object object, Object object2) {
        int n = kind;
        switch (n) {
            case 0:
                Book book = (Book) this.primary;
                a_2 function0 = (a_2) this.callback;
                c_2 function1 = (c_2) this.secondary;

                // The composer arrives as the first invoke argument; the second must be an
                // Integer, since it is unboxed here.
                o_2 composer = (o_2) object;
                ((Integer) object2).intValue();
                int n2 = s0.d_2.b0(1);
                VocabularyScreens.TabBarSection(book, function0, function1, this.enabled, composer, n2);
                break;
            case 1:
                // Both actions are passed on as stored: callback first, then secondary.
                AudiobookCollection audiobookCollection = (AudiobookCollection) this.primary;
                a_2 function02 = (a_2) this.callback;
                a_2 function03 = (a_2) this.secondary;

                o_2 composer2 = (o_2) object;
                ((Integer) object2).intValue();
                int n3 = s0.d_2.b0(1);
                FutureUtils.AudiobookCollectionItem(audiobookCollection, function02, function03, this.enabled, composer2, n3);
                break;
            case 2:
                // secondary is a view model here rather than an action, and it is passed before
                // the action instead of after it.
                AudioBookDetails audioBookDetails = (AudioBookDetails) this.primary;
                ResourcesViewModel resourcesViewModel = (ResourcesViewModel) this.secondary;
                a_2 function04 = (a_2) this.callback;

                o_2 composer3 = (o_2) object;
                ((Integer) object2).intValue();
                int n4 = s0.d_2.b0(1);
                FutureUtils.AudioBookDetailsItem(audioBookDetails, resourcesViewModel, function04, this.enabled, composer3, n4);
                break;
            case 3:
                AudiobookSummaryUi audiobookSummaryUi = (AudiobookSummaryUi) this.primary;
                a_2 function05 = (a_2) this.callback;
                a_2 function06 = (a_2) this.secondary;

                o_2 composer4 = (o_2) object;
                ((Integer) object2).intValue();
                int n5 = s0.d_2.b0(1);
                FutureUtils.AudiobookSummaryItem(audiobookSummaryUi, function05, function06, this.enabled, composer4, n5);
                break;
            case 4:
                ThemeToggleOption themeToggleOption = (ThemeToggleOption) this.primary;
                a_2 function07 = (a_2) this.callback;
                // The shape comes from secondary and is passed after the action, while enabled
                // moves to second place in this call.
                d_2 shape = (d_2) this.secondary;

                o_2 composer5 = (o_2) object;
                ((Integer) object2).intValue();
                int n6 = s0.d_2.b0(1);
                ComposeUtils.LanguageOption(themeToggleOption, this.enabled, function07, shape, composer5, n6);
                break;
            default:
                // callback and secondary both hold Strings here, passed on either side of enabled.
                List list = (List) this.primary;
                String string = (String) this.callback;
                String string2 = (String) this.secondary;

                o_2 composer6 = (o_2) object;
                ((Integer) object2).intValue();
                int n9 = s0.d_2.b0(1);
                FloatRounding.SelectionList(list, string, this.enabled, string2, composer6, n9);
                break;
        }

        return ge.p_2.a;
    }

    /**
     * kind comes from the last argument, so this constructor can produce any branch; the a_2 goes
     * to callback and the ge.c_2 to secondary.
     */
    public ContentLambda(Object object, a_2 function0, ge.c_2 function, boolean bl, int n, int n2) {
        this.kind = n2;
        this.primary = object;
        this.callback = function0;
        this.secondary = function;
        this.enabled = bl;
    }

    /**
     * Fixes kind at 5; the first String is stored in callback and the second in secondary.
     */
    public ContentLambda(List list, String string, boolean bl, String string2, int n) {
        this.kind = 5;
        this.primary = list;
        this.callback = string;
        this.enabled = bl;
        this.secondary = string2;
    }

    /**
     * Fixes kind at 4, the language option row.
     */
    public ContentLambda(ThemeToggleOption themeToggleOption, boolean bl, a_2 function0, d_2 shape, int n) {
        this.kind = 4;
        this.primary = themeToggleOption;
        this.enabled = bl;
        this.callback = function0;
        this.secondary = shape;
    }

    /**
     * Fixes kind at 2, the audiobook details row.
     */
    public ContentLambda(AudioBookDetails audioBookDetails, ResourcesViewModel resourcesViewModel, a_2 function0, boolean bl, int n) {
        this.kind = 2;
        this.primary = audioBookDetails;
        this.secondary = resourcesViewModel;
        this.callback = function0;
        this.enabled = bl;
    }
}
