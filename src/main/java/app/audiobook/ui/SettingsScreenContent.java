/*
 * Keeps the arguments of one SettingsScreen call so Compose can call it again on restart. invoke
 * forwards each field in the parameter order SettingsScreen expects.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.screens.FutureUtils;
import app.video.VideosUiState;
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restartable composable body that invokes the settings screen again with updated change flags.
 */
public final class SettingsScreenContent implements Function2<Composer, Integer, Unit> {

    public final VideosUiState vocabularyPreferences;
    public final ResourcesViewModel viewModel;
    public final Function0<Unit> onComplete;
    public final Function1 onVolumeChange;
    public final x.r_2 intro;
    public final w.c1_2 outro;
    public final float onChallengeComplete;
    public final float spacing;
    /**
     * The changed-flag word of the original call. Bit 0 is ORed in on each restart before
     * updateChangedFlags runs.
     */
    public final int changed;

    public SettingsScreenContent(VideosUiState vocabularyPreferences, ResourcesViewModel viewModel, Function0<Unit> onComplete,
            Function1 onVolumeChange, x.r_2 intro, w.c1_2 outro, float onChallengeComplete, float spacing, int changed) {
        this.vocabularyPreferences = vocabularyPreferences;
        this.viewModel = viewModel;
        this.onComplete = onComplete;
        this.onVolumeChange = onVolumeChange;
        this.intro = intro;
        this.outro = outro;
        this.onChallengeComplete = onChallengeComplete;
        this.spacing = spacing;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer val) {
        // What SettingsScreen receives depends on argument position, not on field names. For
        // example, the two floats, onChallengeComplete and then spacing, fill its seventh and
        // eighth parameters.
        FutureUtils.SettingsScreen(this.vocabularyPreferences, this.viewModel, this.onComplete, this.onVolumeChange, this.intro, this.outro,
                this.onChallengeComplete, this.spacing, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
