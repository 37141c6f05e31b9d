/*
 * Combines user, notification and speaking-practice preferences with a list of AudiobookSource
 * objects into one SettingsUiState. The five-argument i method copies its inputs into a fresh
 * instance and runs invokeSuspend on it. invokeSuspend maps each source to a UI model through
 * SettingsViewModel.toUiModel, adds a profile built from the view model's current user, and copies
 * the preference fields across. It returns the state directly and never suspends.
 */
package app.tasks;

import app.audiobook.AudiobookSource;
import app.prefs.settings.AppLanguage;
import app.prefs.settings.SpeakingPracticePreferences;
import app.prefs.settings.ThemeMode;
import app.prefs.settings.UserPreferences;
import app.prefs.tuning.NotificationPreferences;
import app.vocabulary.ui.VocabularyScreens;
import com.welririo.language.journey.android.ui.settings.SettingsViewModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsStateBuilder extends me.i_2 implements te.h {
    /**
     * These four fields are filled by i on a new instance and read only by invokeSuspend. Running
     * invokeSuspend on an instance whose fields were never set throws NullPointerException at the
     * first read of preferences.
     */
    public UserPreferences preferences;
    public NotificationPreferences notificationPrefs;
    public List sources;
    public SpeakingPracticePreferences practicePrefs;
    public final SettingsViewModel viewModel;

    public SettingsStateBuilder(SettingsViewModel settingsViewModel, ke.d_2 continuation) {
        super(5, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object i(Object first, Object second, Object third, Object fourth, Object fifth) {
        UserPreferences preferences = (UserPreferences) first;
        NotificationPreferences notificationPrefs = (NotificationPreferences) second;
        List models = (List) third;
        SpeakingPracticePreferences practicePrefs = (SpeakingPracticePreferences) fourth;
        ke.d_2 continuation = (ke.d_2) fifth;
        SettingsStateBuilder settingsStateBuilder = new SettingsStateBuilder(this.viewModel, continuation);
        settingsStateBuilder.preferences = preferences;
        settingsStateBuilder.notificationPrefs = notificationPrefs;
        settingsStateBuilder.sources = models;
        settingsStateBuilder.practicePrefs = practicePrefs;
        return settingsStateBuilder.invokeSuspend(ge.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        le.a_2 suspended = le.a_2.COROUTINE_SUSPENDED;
        VocabularyScreens.throwIfFailure(obj);
        UserPreferences userPreferences = this.preferences;
        NotificationPreferences notificationPreferences = this.notificationPrefs;
        List list = this.sources;
        SpeakingPracticePreferences speakingPracticePreferences = this.practicePrefs;
        boolean mediaPlayerEnabled = userPreferences.enableChapterMediaPlayer;
        boolean captionLongPressEnabled = userPreferences.enableVideoCaptionLongPress;
        AppLanguage preferredLanguage = userPreferences.preferredLanguage;
        int dailyNewCardLimit = userPreferences.dailyNewCardLimit;
        ThemeMode themeMode = userPreferences.themeMode;
        // The list is presized from he.p_2.K0(list) and then filled in source order, so three
        // sources give three UI models in the same order.
        ArrayList arrayList = new ArrayList(he.p_2.K0(list));
        Iterator it = list.iterator();
        SettingsViewModel settingsViewModel;
        while (true) {
            boolean hasNext = it.hasNext();
            // viewModel is assigned inside the loop, so the variable is set even when the list is
            // empty and the loop breaks at once.
            settingsViewModel = this.viewModel;
            if (!hasNext) {
                break;
            }
            arrayList.add(settingsViewModel.toUiModel((AudiobookSource) it.next()));
        }
        // Derived from the raw list, not the mapped one. Both have the same size, so an empty list
        // gives false and any source gives true.
        boolean hasSources = !list.isEmpty();
        kb.m_2 currentUser = settingsViewModel.firebaseAuth.f;
        // When firebaseAuth.f is null, profile stays null and is passed on as null.
        UserProfile profile = currentUser != null ? settingsViewModel.toProfile(currentUser) : null;
        boolean notificationsEnabled = notificationPreferences.notificationsEnabled;
        boolean streakRemindersEnabled = notificationPreferences.streakRemindersEnabled;
        int defaultLength = speakingPracticePreferences.defaultLength;
        String defaultDifficulty = speakingPracticePreferences.defaultDifficulty;
        String defaultFocus = speakingPracticePreferences.defaultFocus;
        boolean goalRemindersEnabled = speakingPracticePreferences.goalRemindersEnabled;
        boolean autoPlayPrompt = speakingPracticePreferences.autoPlayPrompt;
        boolean countdownEnabled = speakingPracticePreferences.countdownEnabled;
        boolean selfPlaybackEnabled = speakingPracticePreferences.selfPlaybackEnabled;
        return new SettingsUiState(mediaPlayerEnabled, captionLongPressEnabled, preferredLanguage, dailyNewCardLimit, arrayList, hasSources, profile, notificationsEnabled, streakRemindersEnabled, defaultLength, defaultDifficulty, defaultFocus, goalRemindersEnabled, autoPlayPrompt, countdownEnabled, selfPlaybackEnabled, themeMode);
    }
}
