package app.playback;

import com.welririo.language.journey.android.auth.TranslationResponse;
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;

import app.learner.data.SpeakingPracticeUi;
import app.prefs.settings.AppLanguage;
import app.sheets.ParcelWriter;
import app.speaking.SessionSummary;
import app.ui.vocabulary.ComposeUiHelpers;
import app.util.ComposeUtils;

/** Re-invokes one of several composables with its captured arguments. */
public final class ComposableDelegate implements te.Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changedFlags;

    public ComposableDelegate(Object first, Object second, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each kind replays one composable with the two captured arguments. first and second must
        // match the types that kind casts to.
        switch (this.kind) {
            case 0: {
                e1.Modifier modifier = (e1.Modifier) this.first;
                String text = (String) this.second;
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is ORred in before s0.d_2.b0. For example, 6 becomes 7. Every branch does
                // the same.
                AudioPlayerKt.InfoText(modifier, text, composer, s0.d_2.b0(this.changedFlags | 1));
                break;
            }
            case 1: {
                TranslationResponse response = (TranslationResponse) this.first;
                String text = (String) this.second;
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).intValue();
                ComposeUiHelpers.TranslationResult(response, text, composer, s0.d_2.b0(this.changedFlags | 1));
                break;
            }
            case 2: {
                w.c1_2 padding = (w.c1_2) this.first;
                te.Function0 action = (te.Function0) this.second;
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).getClass();
                ParcelWriter.SheetContent(padding, action, composer, s0.d_2.b0(this.changedFlags | 1));
                break;
            }
            case 3: {
                AppLanguage language = (AppLanguage) this.first;
                te.Function1 onSelect = (te.Function1) this.second;
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).intValue();
                ComposeUtils.LanguageSection(language, onSelect, composer, s0.d_2.b0(this.changedFlags | 1));
                break;
            }
            case 4: {
                SpeakingPracticeViewModel viewModel = (SpeakingPracticeViewModel) this.first;
                te.Function0 action = (te.Function0) this.second;
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).intValue();
                SpeakingPracticeUi.SpeakingPracticeHeader(viewModel, action, composer, s0.d_2.b0(this.changedFlags | 1));
                break;
            }
            default: {
                SessionSummary summary = (SessionSummary) this.first;
                te.Function0 action = (te.Function0) this.second;
                s0.Composer composer = (s0.Composer) composerArg;
                ((Integer) changedArg).intValue();
                SpeakingPracticeUi.SessionSummaryCard(summary, action, composer, s0.d_2.b0(this.changedFlags | 1));
            }
        }
        return ge.Unit.a;
    }
}
