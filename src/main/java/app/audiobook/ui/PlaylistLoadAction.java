/*
 * Binds a playlist name to ResourcesViewModel.loadPlaylist so the load can start from a
 * no-argument UI callback.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards a playlist name to the view model.
 */
public final class PlaylistLoadAction implements Function0<Unit> {
    public final int extra;

    public final ResourcesViewModel viewModel;
    public final String playlistName;

    public PlaylistLoadAction(ResourcesViewModel viewModel, String playlistName, int kind) {
        this.extra = kind;
        this.viewModel = viewModel;
        this.playlistName = playlistName;
    }

    @Override
    public final Unit invoke() {
        // Both branches make the same call, so extra does not change what happens. playlistName is
        // passed exactly as captured.
        switch (this.extra) {
            case 0:
                this.viewModel.loadPlaylist(this.playlistName);
                break;
            default:
                this.viewModel.loadPlaylist(this.playlistName);
                break;
        }
        return Unit.INSTANCE;
    }
}
