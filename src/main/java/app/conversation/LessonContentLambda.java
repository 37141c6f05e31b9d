/*
 * Restartable composable body that re-invokes one of two content functions with the arguments it
 * captured. The constructor used fixes variant: the list constructor sets 0 and renders
 * FutureUtils.choiceList, and the section constructor sets 1 and renders
 * ConversationScreens.choiceContent. The shared fields hold different types per variant, so the
 * casts in invoke rely on variant matching the constructor used.
 */
package app.conversation;

import app.playback.SecondarySpacing;
import app.session.PhraseSessionTracker;
import d7.FutureUtils;
import ge.Unit;
import java.util.List;
import s0.ComposeContextHolder;
import s0.Composer;
import te.Function0;
import te.Function1;
import te.Function2;
import w.InnerPadding;
import w.ScrollStateHolder;

public final class LessonContentLambda implements Function2 {
    public final int variant;
    public final int $$changed;
    /**
     * Holds a List for variant 0 and a ChoiceSection for variant 1.
     */
    public final Object $children;
    public final InnerPadding $innerPadding;
    public final boolean $isSelectable;
    public final Function0 $onDismiss;
    public final Function1 $onItemSelected;
    /**
     * Holds the SecondarySpacing for variant 0 but the PhraseSessionTracker for variant 1.
     */
    public final Object $themeList;
    public final String $title;

    public LessonContentLambda(List children, String title, boolean isSelectable, InnerPadding innerPadding, SecondarySpacing themeList, Function0 onDismiss, Function1 onItemSelected, int changed) {
        this.variant = 0;
        this.$children = children;
        this.$title = title;
        this.$isSelectable = isSelectable;
        this.$innerPadding = innerPadding;
        this.$themeList = themeList;
        this.$onDismiss = onDismiss;
        this.$onItemSelected = onItemSelected;
        this.$$changed = changed;
    }

    public LessonContentLambda(ChoiceSection children, boolean isSelectable, String title, Function0 onDismiss, Function1 onItemSelected, ScrollStateHolder innerPadding, PhraseSessionTracker sessionTracker, int changed) {
        this.variant = 1;
        this.$children = children;
        this.$isSelectable = isSelectable;
        this.$title = title;
        this.$onDismiss = onDismiss;
        this.$onItemSelected = onItemSelected;
        this.$innerPadding = innerPadding;
        this.$themeList = sessionTracker;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming changed flags are read and dropped. The flags saved at construction are
        // passed on instead, with the low bit set and then run through updateChangedFlags.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                FutureUtils.choiceList((List) this.$children, this.$title, this.$isSelectable, this.$innerPadding, (SecondarySpacing) this.$themeList, this.$onDismiss, this.$onItemSelected, composer, ComposeContextHolder.updateChangedFlags(this.$$changed | 1));
                break;
            // Any variant other than 0 takes this branch, and the section constructor is the only
            // one that sets a value other than 0.
            default:
                ConversationScreens.choiceContent((ChoiceSection) this.$children, this.$isSelectable, this.$title, this.$onDismiss, this.$onItemSelected, (ScrollStateHolder) this.$innerPadding, (PhraseSessionTracker) this.$themeList, composer, ComposeContextHolder.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
