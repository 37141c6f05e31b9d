/*
 * Click action for one choice item. When run, it logs the item and its position to a phrase
 * session tracker if there is one, then hands the item to the selection callback.
 */
package app.conversation;

import app.session.PhraseSessionTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemSelectionAction implements Function0 {
    public final PhraseSessionTracker $sessionListener;
    public final int $position;
    public final ChoiceItem $richLesson;
    public final Function1 $onItemSelected;

    public ItemSelectionAction(PhraseSessionTracker sessionListener, int position, ChoiceItem richLesson, Function1 onItemSelected) {
        this.$sessionListener = sessionListener;
        this.$position = position;
        this.$richLesson = richLesson;
        this.$onItemSelected = onItemSelected;
    }

    @Override
    public final Object invoke() {
        PhraseSessionTracker phraseSessionTracker = this.$sessionListener;
        // The tracker may be null and the callback still fires. When a tracker is present, the
        // phrase is recorded before the callback runs.
        if (phraseSessionTracker != null) {
            phraseSessionTracker.recordPhrase(this.$position, this.$richLesson);
        }
        this.$onItemSelected.invoke(this.$richLesson);
        return Unit.INSTANCE;
    }
}
