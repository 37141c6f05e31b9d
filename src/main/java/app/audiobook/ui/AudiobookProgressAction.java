/*
 * Click callback that acts on one audiobook through the view model, with the action chosen by
 * kind. Kind 0 opens the metadata editor for the item's id, and any other kind resets that
 * audiobook's progress. Each path then launches a ResetStateCoroutine on the held scope, using the
 * same state and progressRepo values. The coroutine's last argument is 0 on the editor path and 1
 * on the reset path.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudiobookProgressAction implements Function0 {
    public final int kind;
    public final ResourcesViewModel model;
    public final AudiobookSummaryUi item;
    public final cf.d0_2 scope;
    public final MutableState state;
    public final p0.l6_2 progressRepo;

    /**
     * The value passed as sheetState is stored in progressRepo, and the trailing int becomes kind.
     */
    public AudiobookProgressAction(ResourcesViewModel resourcesViewModel, AudiobookSummaryUi audiobookSummaryUi, cf.d0_2 coroutineScope, MutableState mutableState, p0.l6_2 sheetState, int i) {
        this.kind = i;
        this.model = resourcesViewModel;
        this.item = audiobookSummaryUi;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.progressRepo = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                long j = this.item.id;
                this.model.openMetadataEditor(j);
                // The view model call finishes before the coroutine is launched. The trailing 3 is
                // handed to cf.g0_2.u as given.
                cf.g0_2.u(this.scope, null, new ResetStateCoroutine(this.state, this.progressRepo, null, 0), 3);
                break;
            default:
                long j2 = this.item.id;
                this.model.resetAudiobookProgress(j2);
                cf.g0_2.u(this.scope, null, new ResetStateCoroutine(this.state, this.progressRepo, null, 1), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
