/*
 * Runs one of fourteen no-argument actions chosen by $kind, reusing the same three Object slots
 * for different roles. Despite their names, $activeDismissible, $focusManager and $viewModel hold
 * whatever the chosen case casts them to, from view models and state holders to callbacks and
 * navigation controllers. Cases 4, 8 and 10 act only when their conditions hold, and every case
 * returns the shared ge.p_2.a. A constructor call must pair $kind with objects of the matching
 * types, or invoke throws ClassCastException.
 */
package app.dictionary;

import app.audiobook.EditableAudiobookMetadata;
import app.audiobook.ui.AudiobookCollection;
import app.audiobook.ui.AudiobookSummaryUi;
import app.audiobook2.ChapterUi;
import app.learner.data.LearnerSelection;
import app.navigation2.NavigationCoroutine;
import app.prefs.settings.AppLanguage;
import app.reader2.CommentUi;
import app.speaking.SpeakingPhase;
import app.speaking.SpeakingPracticeUiState;
import app.video.WordDetails;
import app.playback.PlaybackControls;
import com.welririo.language.journey.android.ui.lookup.LookupViewModel;
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel;
import e2.o1_2;
import app.ui.lambda.v1_2;
import s0.d2_2;
import vocabulary.VocabularyTab;

public final class LookupViewModelActions implements te.a_2 {
    public final int $kind;
    public final java.lang.Object $activeDismissible;
    public final java.lang.Object $focusManager;
    public final java.lang.Object $viewModel;

    public LookupViewModelActions(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3, int p4) {

        super();
        this.$kind = p4;
        this.$activeDismissible = obj;
        this.$focusManager = obj2;
        this.$viewModel = obj3;
    }

    @Override
    public final Object invoke() {

        // Values above 12, and negative values, fall to the default case, which treats the slots
        // as a CommentUi and two state holders.
        switch ($kind) {
            case 0: {
                // The dismissible is optional. With null, only the focus call and searchWord run;
                // otherwise o1_2.a() runs first, then the focus call, then searchWord.
                if (this.$activeDismissible != null) {
                    ((o1_2) this.$activeDismissible).a();
                }
                ((androidx.compose.ui.focus.b_2) this.$focusManager).a(8, true, true);
                ((LookupViewModel) this.$viewModel).searchWord();
                break;
            }
            // Passes the AudiobookCollection's audiobookId field first and the
            // AudiobookSummaryUi's id second to removeAudiobookFromCollection.
            case 1: {
                ((ResourcesViewModel) this.$activeDismissible).removeAudiobookFromCollection(((AudiobookCollection) this.$focusManager).audiobookId, ((AudiobookSummaryUi) this.$viewModel).id);
                break;
            }
            // Removes the audiobook by the summary's id, then sets the state holder in $viewModel
            // to null.
            case 2: {
                ((ResourcesViewModel) this.$activeDismissible).removeAudiobook(((AudiobookSummaryUi) this.$focusManager).id);
                ((s0.s0_2) this.$viewModel).setValue(null);
                break;
            }
            // Copies the source title and author into two state holders. A null author becomes the
            // empty string, so the author state is never set to null, while a null title is stored
            // as is.
            case 3: {
                s0.s0_2 titleState = (s0.s0_2) this.$focusManager;
                String sourceTitle = ((EditableAudiobookMetadata) this.$activeDismissible).sourceTitle;
                titleState.setValue(sourceTitle);
                s0.s0_2 authorState = (s0.s0_2) this.$viewModel;
                String sourceAuthor = ((EditableAudiobookMetadata) this.$activeDismissible).sourceAuthor;
                if (sourceAuthor == null) {
                    sourceAuthor = "";
                }
                authorState.setValue(sourceAuthor);
                break;
            }
            case 4: {
                // An empty string does nothing. For "cat", the string goes to the $focusManager
                // callback and then the $viewModel callback runs, in that order.
                if (((String) this.$activeDismissible).length() > 0) {
                    ((te.c_2) this.$focusManager).invoke(this.$activeDismissible);
                    ((te.a_2) this.$viewModel).invoke();
                }
                return ge.p_2.a;
            }
            // The state becomes TRUE before the callback receives the WordDetails.
            case 5: {
                s0.s0_2 iosState = (s0.s0_2) this.$viewModel;
                iosState.setValue(Boolean.TRUE);
                ((te.c_2) this.$activeDismissible).invoke((WordDetails) this.$focusManager);
                break;
            }
            // The AppLanguage goes to the callback first, and only then is the state set to FALSE.
            case 6: {
                ((te.c_2) this.$activeDismissible).invoke((AppLanguage) this.$focusManager);
                ((s0.s0_2) this.$viewModel).setValue(Boolean.FALSE);
                break;
            }
            case 7: {
                // Calls cf.g0_2.u with the object in $activeDismissible, null, a new
                // NavigationCoroutine built from the v1_2 in $viewModel, and 3. It then passes the
                // route "settings/learning-pace" to androidx.navigation.f0_2.o with the controller
                // in $focusManager.
                cf.g0_2.u((cf.d0_2) this.$activeDismissible, null, new NavigationCoroutine((v1_2) this.$viewModel, null, 1), 3);
                androidx.navigation.f0_2.o((androidx.navigation.f0_2) this.$focusManager, "settings/learning-pace", null, 6);
                break;
            }
            case 8: {
                LearnerSelection selection = (LearnerSelection) this.$activeDismissible;
                d2_2 lockState = (s0.s0_2) this.$focusManager;
                s0.s0_2 selectionState = (s0.s0_2) this.$viewModel;
                // Takes the selection only when the lock state holds FALSE and the current
                // selection is a different object. If the lock is TRUE, or the same object is
                // already selected, nothing changes, and a lock state holding null throws
                // NullPointerException at booleanValue().
                if (!((Boolean) lockState.getValue()).booleanValue() && (LearnerSelection) selectionState.getValue() != selection) {
                    selectionState.setValue(selection);
                }
                return ge.p_2.a;
            }
            case 9: {
                te.c_2 onLaunchTab = (te.c_2) this.$activeDismissible;
                // Sends the SPEAKING tab to the callback, then records "SPEAKING" with
                // "learn_target_tab" in the handle, and finally routes to
                // "vocabulary/speaking/session". A null handle skips only the recording step.
                onLaunchTab.invoke(VocabularyTab.SPEAKING);
                androidx.lifecycle.s0_2 handle = (androidx.lifecycle.s0_2) this.$focusManager;
                if (handle != null) {
                    handle.d("SPEAKING", "learn_target_tab");
                }
                androidx.navigation.f0_2.o((androidx.navigation.f0_2) this.$viewModel, "vocabulary/speaking/session", null, 6);
                break;
            }
            case 10: {
                SpeakingPracticeUiState uiState = (SpeakingPracticeUiState) this.$activeDismissible;
                // Acts only in the FEEDBACK phase with a non-null evaluation and no attempt in
                // progress. Playback is paused first when its controls are enabled, and then the
                // $viewModel callback runs.
                if (uiState.phase == SpeakingPhase.FEEDBACK && uiState.evaluation != null) {
                    if (!uiState.isProcessingAttempt) {
                        if (((PlaybackControls) this.$focusManager).enabled) {
                            ((PlaybackControls) this.$focusManager).onPause.invoke();
                        }
                        ((te.a_2) this.$viewModel).invoke();
                    }
                }
                return ge.p_2.a;
            }
            case 11: {
                ((s0.s0_2) this.$focusManager).setValue(Boolean.FALSE);
                d2_2 progressState = (s0.s0_2) this.$viewModel;
                ((te.c_2) this.$activeDismissible).invoke(y.z_2.f(((Number) progressState.getValue()).floatValue(), 0.0f, 1.0f));
                break;
            }
            // Sets the $viewModel state to FALSE, then passes the ChapterUi's index to the
            // callback.
            case 12: {
                ((s0.s0_2) this.$viewModel).setValue(Boolean.FALSE);
                ((te.c_2) this.$activeDismissible).invoke(((ChapterUi) this.$focusManager).index);
                break;
            }
            // Sets the $focusManager state to FALSE and copies the comment's contentMarkdown into
            // the $viewModel state.
            default: {
                ((s0.s0_2) this.$focusManager).setValue(Boolean.FALSE);
                ((s0.s0_2) this.$viewModel).setValue(((CommentUi) this.$activeDismissible).contentMarkdown);
                break;
            }
        }
        return ge.p_2.a;
    }
}
