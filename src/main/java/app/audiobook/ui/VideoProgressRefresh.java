/*
 * Coroutine bodies that ask a ResourcesViewModel to update progress for the video id of one
 * WordDetails item. The variant id given at construction picks the call: variants 0 and 1 call
 * refreshVideoProgress, and variant 2 calls ensureVideoProgress. Each invocation goes through
 * create, which builds a new instance with the same view model, item and variant. It then runs
 * invokeSuspend, which does not suspend and returns Unit.
 */
package app.audiobook.ui;

import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import app.video.WordDetails;
import app.vocabulary.ui.VocabularyScreens;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VideoProgressRefresh extends SuspendLambda implements Function2 {
    /**
     * Holds 0, 1 or 2, and create copies it unchanged, so each new instance keeps the behaviour it
     * was built with. Any value above 1 behaves like 2.
     */
    public final int $r8$classId;
    public final ResourcesViewModel $viewModel;
    public final WordDetails $item;

    public VideoProgressRefresh(ResourcesViewModel resourcesViewModel, WordDetails wordDetails, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$viewModel = resourcesViewModel;
        this.$item = wordDetails;
    }

    /**
     * The receiver obj is dropped; only the view model, the item and the variant carry over to the
     * new instance.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                WordDetails wordDetails = this.$item;
                return new VideoProgressRefresh(this.$viewModel, wordDetails, continuation, 0);
            case 1:
                WordDetails wordDetails2 = this.$item;
                return new VideoProgressRefresh(this.$viewModel, wordDetails2, continuation, 1);
            default:
                WordDetails wordDetails3 = this.$item;
                return new VideoProgressRefresh(this.$viewModel, wordDetails3, continuation, 2);
        }
    }

    /**
     * All three cases do the same thing: cast the receiver to cf.d0_2, build a new instance and
     * run its body at once.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                return ((VideoProgressRefresh) create((cf.d0_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((VideoProgressRefresh) create((cf.d0_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((VideoProgressRefresh) create((cf.d0_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        WordDetails wordDetails = this.$item;
        ResourcesViewModel resourcesViewModel = this.$viewModel;
        // $item must be non-null, because videoId is read from it directly in every case.
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                resourcesViewModel.refreshVideoProgress(wordDetails.videoId);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                resourcesViewModel.refreshVideoProgress(wordDetails.videoId);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                resourcesViewModel.ensureVideoProgress(wordDetails.videoId);
                return unit;
        }
    }
}
