/*
 * Binds an audiobook summary to one of two view-model operations keyed by its id, for use as a
 * no-argument UI callback.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the metadata editor ({@code kind} 0) or resets the progress of the audiobook.
 */
public final class MetadataActions implements Function0<Unit> {

    public final int kind;
    public final ResourcesViewModel viewModel;
    public final AudiobookSummaryUi item;

    public MetadataActions(ResourcesViewModel viewModel, AudiobookSummaryUi item, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final Unit invoke() {
        // kind 0 opens the metadata editor for item.id; any other value, not only 1, resets that
        // audiobook's progress. item is dereferenced on every call, so it must be non-null.
        switch (this.kind) {
            case 0: {
                long id = this.item.id;
                this.viewModel.openMetadataEditor(id);
                break;
            }
            default: {
                long id = this.item.id;
                this.viewModel.resetAudiobookProgress(id);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
