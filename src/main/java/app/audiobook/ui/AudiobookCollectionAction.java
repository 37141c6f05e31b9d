/*
 * Adds or removes one audiobook in a collection: the kind fixed at construction picks the action,
 * and the Long passed to invoke names the collection, which is sent to ResourcesViewModel together
 * with the audiobook's id.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudiobookCollectionAction implements Function1 {
    public final int kind;
    public final ResourcesViewModel viewModel;
    public final AudiobookSummaryUi audiobook;

    public AudiobookCollectionAction(ResourcesViewModel resourcesViewModel, AudiobookSummaryUi audiobookSummaryUi, int i10) {
        this.kind = i10;
        this.viewModel = resourcesViewModel;
        this.audiobook = audiobookSummaryUi;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing means a null argument throws NullPointerException and a non-Long argument
        // throws ClassCastException before either view-model call runs.
        long jLongValue = (Long) obj;
        // Kind 0 adds, and every other value, such as 1, removes.
        switch (this.kind) {
            case 0:
                this.viewModel.addAudiobookToCollection(jLongValue, this.audiobook.id);
                break;
            default:
                this.viewModel.removeAudiobookFromCollection(jLongValue, this.audiobook.id);
                break;
        }
        return Unit.INSTANCE;
    }
}
