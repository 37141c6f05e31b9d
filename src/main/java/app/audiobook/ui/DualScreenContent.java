/*
 * Captures the full argument list of one of two composable screens so Compose can call it again
 * when its scope restarts. One constructor fills the fields for the main screen and sets extra to
 * 0; the other fills them for the speaking practice screen and sets extra to 1. The two screens
 * share the fields with different meanings, so the fields are typed as Object or raw functions,
 * and invoke casts each one back to the type its screen expects. state is the caller's
 * changed-flag word, reused on every restart.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.screens.FutureUtils;
import app.video.VideosUiState;
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import vocabulary.CardState;
import vocabulary.FlashcardStats;
import vocabulary.VocabularyScreensKt;

/**
 * Restartable composable body; {@code extra} selects the main screen (0) or the speaking practice screen.
 */
public final class DualScreenContent implements Function2<Composer, Integer, Unit> {

    /**
     * Set only by the constructors: 0 for the main-screen one and 1 for the speaking-practice one.
     * invoke treats any non-zero value as the speaking-practice case.
     */
    public final int extra;
    /**
     * Holds a ResourceActionState for the main screen or a CardState for speaking practice.
     */
    public final Object nextProgress;
    public final Function1 timeInput;
    public final w.c1_2 listData;
    /**
     * Holds a VideosUiState for the main screen; for speaking practice, a String passed as the
     * label argument.
     */
    public final Object vocabularyPreferences;
    /**
     * Holds a ResourcesViewModel for the main screen or a Function0 for speaking practice.
     */
    public final Object viewModel;
    public final Function1 onInPlayback;
    public final Function0<Unit> actionCallback;
    /**
     * Holds a List for the main screen or a Function0 for speaking practice.
     */
    public final Object queries;
    /**
     * Holds a List for the main screen or an r.m1_2 value for speaking practice.
     */
    public final Object conversation;
    /**
     * Holds a Function1 for the main screen; for speaking practice, the String text.
     */
    public final Object busy;
    /**
     * Holds a Function1 for the main screen or a FlashcardStats for speaking practice.
     */
    public final Object message;
    public final boolean main;
    public final Function0<Unit> primaryAction;
    public final Function0<Unit> secondaryAction;
    public final Function0<Unit> tertiaryAction;
    /**
     * Holds a Function1 for the main screen or the SpeakingPracticeViewModel for speaking
     * practice.
     */
    public final Object topBar;
    /**
     * Holds a Function1 for the main screen or a Function0 for speaking practice.
     */
    public final kotlin.Function userMessage;
    /**
     * Holds the third-from-last screen argument. invoke casts it to x.r_2 for the main screen and
     * to r.m1_2 for speaking practice; modeOptions is handled the same way.
     */
    public final t.k1_2 actionLabel;
    public final t.k1_2 modeOptions;
    /**
     * The changed-flag word from the original call, kept so that each restart passes the same
     * flags with bit 0 ORed in.
     */
    public final int state;

    /**
     * Main-screen constructor: it takes the arguments in the order MainScreen takes them and fixes
     * extra to 0.
     */
    public DualScreenContent(ResourceActionState nextProgress, Function1 timeInput, w.c1_2 listData, VideosUiState vocabularyPreferences,
            ResourcesViewModel viewModel, Function1 onInPlayback, Function0<Unit> actionCallback, List queries, List conversation,
            Function1 busy, Function1 message, boolean main, Function0<Unit> primaryAction, Function0<Unit> secondaryAction,
            Function0<Unit> tertiaryAction, Function1 topBar, Function1 userMessage, x.r_2 actionLabel, x.r_2 modeOptions, int state) {
        this.extra = 0;
        this.nextProgress = nextProgress;
        this.timeInput = timeInput;
        this.listData = listData;
        this.vocabularyPreferences = vocabularyPreferences;
        this.viewModel = viewModel;
        this.onInPlayback = onInPlayback;
        this.actionCallback = actionCallback;
        this.queries = queries;
        this.conversation = conversation;
        this.busy = busy;
        this.message = message;
        this.main = main;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.topBar = topBar;
        this.userMessage = userMessage;
        this.actionLabel = actionLabel;
        this.modeOptions = modeOptions;
        this.state = state;
    }

    @Override
    public Unit invoke(Composer composer, Integer val) {
        switch (this.extra) {
            case 0: {
                // These casts match the parameter types of the main-screen constructor. A field
                // filled by the other constructor would throw ClassCastException here.
                ResourceActionState resourceActionState = (ResourceActionState) this.nextProgress;
                VideosUiState videosUiState = (VideosUiState) this.vocabularyPreferences;
                ResourcesViewModel model = (ResourcesViewModel) this.viewModel;
                List list = (List) this.queries;
                List list2 = (List) this.conversation;
                Function1 function13 = (Function1) this.busy;
                Function1 function14 = (Function1) this.message;
                Function1 function15 = (Function1) this.topBar;
                Function1 function16 = (Function1) this.userMessage;
                x.r_2 listState = (x.r_2) this.actionLabel;
                x.r_2 listState2 = (x.r_2) this.modeOptions;
                // Calls MainScreen again with every captured argument in its original order, plus
                // the composer for this restart and the saved flags with bit 0 ORed in before
                // updateChangedFlags adjusts them.
                FutureUtils.MainScreen(
                        resourceActionState,
                        this.timeInput,
                        this.listData,
                        videosUiState,
                        model,
                        this.onInPlayback,
                        this.actionCallback,
                        list,
                        list2,
                        function13,
                        function14,
                        this.main,
                        this.primaryAction,
                        this.secondaryAction,
                        this.tertiaryAction,
                        function15,
                        function16,
                        listState,
                        listState2,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.state | 1));
                break;
            }
            default: {
                // Speaking-practice case: each shared field is read from the slot the second
                // constructor stored it in, not the slot its name suggests. For example, busy
                // holds the text and topBar holds the view model.
                CardState cardState = (CardState) this.nextProgress;
                String text = (String) this.busy;
                FlashcardStats stats = (FlashcardStats) this.message;
                SpeakingPracticeViewModel model = (SpeakingPracticeViewModel) this.topBar;
                Function0 function0 = (Function0) this.userMessage;
                String label = (String) this.vocabularyPreferences;
                Function0 function02 = (Function0) this.viewModel;
                Function0 function03 = (Function0) this.queries;
                r.m1_2 scrollState = (r.m1_2) this.conversation;
                r.m1_2 scrollState2 = (r.m1_2) this.actionLabel;
                r.m1_2 scrollState3 = (r.m1_2) this.modeOptions;
                // The argument order follows SpeakingPracticeScreen, not the field order. A change
                // to that function's signature needs matching changes both here and in the second
                // constructor.
                VocabularyScreensKt.SpeakingPracticeScreen(
                        cardState,
                        this.main,
                        text,
                        this.listData,
                        stats,
                        this.timeInput,
                        this.actionCallback,
                        this.primaryAction,
                        this.secondaryAction,
                        this.onInPlayback,
                        model,
                        this.tertiaryAction,
                        function0,
                        label,
                        function02,
                        function03,
                        scrollState,
                        scrollState2,
                        scrollState3,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.state | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Speaking-practice constructor: it sets extra to 1 and stores each argument in the field the
     * default branch reads it from.
     */
    public DualScreenContent(CardState nextProgress, boolean main, String busy, w.c1_2 listData, FlashcardStats message, Function1 timeInput,
            Function0<Unit> actionCallback, Function0<Unit> primaryAction, Function0<Unit> secondaryAction, Function1 onInPlayback,
            SpeakingPracticeViewModel topBar, Function0<Unit> tertiaryAction, Function0 userMessage, String vocabularyPreferences,
            Function0 viewModel, Function0 queries, r.m1_2 conversation, r.m1_2 actionLabel, r.m1_2 modeOptions, int state) {
        this.extra = 1;
        this.nextProgress = nextProgress;
        this.main = main;
        this.busy = busy;
        this.listData = listData;
        this.message = message;
        this.timeInput = timeInput;
        this.actionCallback = actionCallback;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.onInPlayback = onInPlayback;
        this.topBar = topBar;
        this.tertiaryAction = tertiaryAction;
        this.userMessage = userMessage;
        this.vocabularyPreferences = vocabularyPreferences;
        this.viewModel = viewModel;
        this.queries = queries;
        this.conversation = conversation;
        this.actionLabel = actionLabel;
        this.modeOptions = modeOptions;
        this.state = state;
    }
}
