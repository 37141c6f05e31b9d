/*
 * Click handler that runs a sheet action for one audiobook: invoke hands the coroutine scope,
 * sheet state and target state to ParcelWriter.runSheetAction along with a new MetadataActions for
 * the same view model and audiobook.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.lambda.l6_2;
import sheets.ParcelWriter;

public final class OpenSheetAction implements Function0 {
    public final int kind;
    public final ResourcesViewModel viewModel;
    public final AudiobookSummaryUi audiobook;
    public final hf.c_2 scope;
    public final s0.s0_2 targetState;
    public final l6_2 sheetState;

    /**
     * The parameter order differs from the field order, and the s0_2 argument is stored as
     * targetState.
     */
    public OpenSheetAction(ResourcesViewModel resourcesViewModel, AudiobookSummaryUi audiobookSummaryUi, hf.c_2 coroutineScope, l6_2 sheetState, s0.s0_2 state, int i) {
        this.kind = i;
        this.viewModel = resourcesViewModel;
        this.audiobook = audiobookSummaryUi;
        this.scope = coroutineScope;
        this.sheetState = sheetState;
        this.targetState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 builds MetadataActions with kind 0, and every other kind builds it with kind 1,
        // so the handler has only two outcomes.
        switch (this.kind) {
            case 0:
                ParcelWriter.runSheetAction(this.scope, this.sheetState, this.targetState, new MetadataActions(this.viewModel, this.audiobook, 0));
                break;
            default:
                ParcelWriter.runSheetAction(this.scope, this.sheetState, this.targetState, new MetadataActions(this.viewModel, this.audiobook, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
