package app.prefs.settings;

import android.content.Context;

import androidx.datastore.core.DataStore;

public final class PreferencesStore {
    public final DataStore dataStore;
    public final PreferenceFlow preferences;

    public PreferencesStore(Context context) {
        Context appContext = context;
        this.dataStore = SpeakingPracticePreferencesKt.speakingDataStoreDelegate.getValue(appContext, SpeakingPracticePreferencesKt.properties[0]);
        this.preferences = new PreferenceFlow(new ff.s_2(this.dataStore.getData(), new NotificationRules(3, null, 1)), 0);
    }
}
