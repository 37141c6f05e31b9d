/*
 * Fills the activity's three injected fields from the app component the first time a context
 * becomes available.
 */
package app.navigation2;

import app.audiobook.AudiobookRepository;
import app.audiobook.PlaybackController;

import com.welririo.language.journey.android.MainActivity;

import app.session.WordUsageTracker;

import android.content.Context;

public final class MainActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityInjector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity activity = this.activity;
        // The injected flag makes this run only once per activity, so a later callback keeps the
        // first values.
        if (!activity.injected) {
            activity.injected = true;
            // Each cast must hold or a ClassCastException is thrown before any field is set.
            AppComponent2 appComponent = ((ViewModelKeyMap) ((RemoteConfigProvider) activity.generatedComponent())).factories;
            activity.sessionRepository = (AudiobookRepository) appComponent.getAudiobookRepository().get();
            // analyticsReporter gets the PlaybackController from getAudiobookStorage, and the next
            // line gives sessionAnalyticsManager the WordUsageTracker from getProgressSync.
            activity.analyticsReporter = (PlaybackController) appComponent.getAudiobookStorage().get();
            activity.sessionAnalyticsManager = (WordUsageTracker) appComponent.getProgressSync().get();
        }
    }
}
