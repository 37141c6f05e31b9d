/*
 * Callback for a collection's actions, chosen by kind. Kind 0 clears the collection's cover by
 * passing null to updateCollectionCover, and any other kind deletes the collection. In both
 * branches the id is read from owner when invoke runs. pendingState is set to null only after the
 * view model call returns.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import com.welririo.language.journey.android.ui.resources.AudioBookDetails;
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CollectionAction implements Function0 {
    public final int kind;
    public final ResourcesViewModel model;
    public final AudioBookDetails owner;
    public final MutableState pendingState;

    public CollectionAction(ResourcesViewModel resourcesViewModel, AudioBookDetails audiobookCollection, MutableState mutableState, int i) {
        this.kind = i;
        this.model = resourcesViewModel;
        this.owner = audiobookCollection;
        this.pendingState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                long j = this.owner.getId();
                this.model.updateCollectionCover(j, null);
                // pendingState is cleared only after the cover update returns, so the model call
                // sees it unchanged.
                this.pendingState.setValue(null);
                break;
            default:
                long j2 = this.owner.getId();
                this.model.deleteCollection(j2);
                this.pendingState.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
