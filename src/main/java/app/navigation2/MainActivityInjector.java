package app.navigation2;

import app.audiobook.AudiobookRepository;
import app.audiobook.PlaybackController;

import com.welririo.language.journey.android.MainActivity;

import app.session.WordUsageTracker;

/**
 * Fills the activity's repository, controller and tracker fields from the app component.
 */
public final class MainActivityInjector implements f.a_2 {
    public final MainActivity activity;

    public MainActivityInjector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        MainActivity activity = this.activity;
        // The injected flag makes this run once per activity instance. Later calls leave the
        // assigned fields as they are.
        if (!activity.injected) {
            activity.injected = true;
            AppComponent2 appComponent = ((ViewModelKeyMap) ((RemoteConfigProvider) activity.generatedComponent())).appComponent;
            activity.sessionRepository = (AudiobookRepository) appComponent.audiobookRepository.get();
            activity.analyticsReporter = (PlaybackController) appComponent.audiobookStorage.get();
            activity.sessionAnalyticsManager = (WordUsageTracker) appComponent.wordUsageTracker.get();
        }
    }
}
