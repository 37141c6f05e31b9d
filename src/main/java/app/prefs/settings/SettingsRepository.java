package app.prefs.settings;

import android.content.Context;

import androidx.datastore.core.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;

public final class SettingsRepository {
    public static final AppLanguage DEFAULT_LANGUAGE = AppLanguage.SPANISH;
    public static final ThemeMode DEFAULT_THEME_MODE = ThemeMode.SYSTEM;
    public final DataStore dataStore;
    public final Flow<UserPreferences> preferences;
    public final Flow<Map<String, Long>> settings;

    public SettingsRepository(Context context) {
        this.dataStore = SessionKeys.sessionDataStoreDelegate.getValue(context, SessionKeys.properties[0]);
        this.preferences = SettingsFlows.userPreferencesFlow(this.dataStore.getData());
        this.settings = SettingsFlows.languageMapFlow(this.dataStore.getData(), this);
    }

    public static final Map parseLanguageMap(SettingsRepository settingsRepository, String str) {
        if (str != null && !StringsKt.isBlank(str)) {
            Iterable entries = StringsKt.split(str, new char[]{';'}, false, 0);
            ArrayList arrayList = new ArrayList();
            for (Object obj : entries) {
                String str2 = (String) obj;
                Pair pair = null;
                if (!StringsKt.isBlank(str2)) {
                    List parts = StringsKt.split(str2, new char[]{'='}, false, 0);
                    if (parts.size() == 2) {
                        String str3 = (String) parts.get(0);
                        Long value = StringsKt.toLongOrNull((String) parts.get(1));
                        if (!StringsKt.isBlank(str3) && value != null) {
                            pair = new Pair(str3, value);
                        }
                    }
                }
                if (pair != null) {
                    arrayList.add(pair);
                }
            }
            return MapsKt.toMap(arrayList);
        }
        return MapsKt.emptyMap();
    }
}
