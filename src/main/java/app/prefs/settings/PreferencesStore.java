/*
 * Opens the speaking-practice DataStore for a context and derives a flow of
 * SpeakingPracticePreferences from it; the flow is created second because it is built from
 * dataStore.
 */
package app.prefs.settings;

import android.content.Context;

import androidx.datastore.core.DataStore;

import kotlinx.coroutines.flow.Flow;

public final class PreferencesStore {
    public final DataStore dataStore;
    public final Flow<SpeakingPracticePreferences> preferences;

    public PreferencesStore(Context context) {
        Context appContext = context;
        this.dataStore = SpeakingPracticePreferencesKt.getSpeakingPracticeDataStore(appContext);
        this.preferences = SpeakingPracticePreferencesKt.speakingPracticePreferences(this.dataStore);
    }
}
