/*
 * Callback that forwards one action to the view model, chosen by kind. Kinds 0 and 1 both dismiss
 * the metadata editor, and 2 refreshes videos. Kinds 3 and 5 request adding an audiobook file or a
 * folder, and 4 refreshes audiobooks. Any other value marks the video caption hint as shown.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResourcesActions implements Function0 {
    /**
     * Any value above 5, or a negative value, falls through to the caption-hint branch.
     */
    public final int kind;
    public final ResourcesViewModel model;

    public ResourcesActions(ResourcesViewModel resourcesViewModel, int i) {
        this.kind = i;
        this.model = resourcesViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.model.dismissMetadataEditor();
                break;
            case 1:
                this.model.dismissMetadataEditor();
                break;
            case 2:
                this.model.refreshVideos();
                break;
            case 3:
                this.model.onAddAudiobookFileRequested();
                break;
            case 4:
                this.model.refreshAudiobooks();
                break;
            case 5:
                this.model.onAddAudiobookFolderRequested();
                break;
            default:
                this.model.markVideoCaptionHintShown();
                break;
        }
        return Unit.INSTANCE;
    }
}
