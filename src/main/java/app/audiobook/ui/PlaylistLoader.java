/*
 * Coroutine body that asks ResourcesViewModel to load the playlist with the stored id. The two
 * kinds, 0 and any other value, do the same work in create, invoke and invokeSuspend. create keeps
 * kind 0 as 0 and turns every other kind into 1.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.vocabulary.ui.VocabularyScreens;

public final class PlaylistLoader extends SuspendLambda implements Function2 {
    public final int kind;

    public PlaylistLoader(ResourcesViewModel resourcesViewModel, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = resourcesViewModel;
        this.playlistId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResourcesViewModel resourcesViewModel = this.viewModel;
        String str = this.playlistId;
        switch (this.kind) {
            case 0:
                return new PlaylistLoader(resourcesViewModel, str, continuation, 0);
            default:
                return new PlaylistLoader(resourcesViewModel, str, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) obj2;
        switch (this.kind) {
            case 0:
                // Returns whatever invokeSuspend returns, which is Unit because the body returns
                // unit directly after loadPlaylist.
                return ((PlaylistLoader) create((CoroutineScope) obj, continuation)).invokeSuspend(unit);
            default:
                return ((PlaylistLoader) create((CoroutineScope) obj, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResourcesViewModel resourcesViewModel = this.viewModel;
        String str = this.playlistId;
        switch (this.kind) {
            case 0:
                // The resume value goes to VocabularyScreens.throwIfFailure before any work, so
                // loadPlaylist is reached only if that call returns normally.
                VocabularyScreens.throwIfFailure(obj);
                resourcesViewModel.loadPlaylist(str);
                return unit;
            default:
                VocabularyScreens.throwIfFailure(obj);
                resourcesViewModel.loadPlaylist(str);
                return unit;
        }
    }

    /**
     * These fields are declared after the methods, which Java permits. Both are set once in the
     * constructor and copied into each instance that create makes.
     */
    public final String playlistId;
    public final ResourcesViewModel viewModel;
}
