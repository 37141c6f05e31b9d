/*
 * Holds the session DataStore and two flows built from its data: one of user preferences and one
 * of a map from string keys to longs. parseLanguageMap turns an encoded string such as "a=1;b=2"
 * into a map of that same shape, dropping any entry it cannot parse.
 */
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
        // The store comes from the session delegate, using the first entry of
        // SessionKeys.properties; both flows below are built from this store's data.
        this.dataStore = SessionKeys.sessionDataStoreDelegate.getValue(context, SessionKeys.properties[0]);
        this.preferences = SettingsFlows.userPreferencesFlow(this.dataStore.getData());
        this.settings = SettingsFlows.languageMapFlow(this.dataStore.getData(), this);
    }

    /**
     * Splits the input on ';' and then each part on '='. A part is kept only if it has exactly two
     * pieces, a non-blank key, and a value that toLongOrNull accepts. Keys are not trimmed, and a
     * repeated key keeps its last value. For example, "en=3;x;fr=;de=7" gives {en=3, de=7}, and
     * null or blank input gives an empty map. The repository argument is not read.
     */
    public static final Map parseLanguageMap(SettingsRepository settingsRepository, String encoded) {
        if (encoded != null && !StringsKt.isBlank(encoded)) {
            Iterable entries = StringsKt.split(encoded, new char[]{';'}, false, 0);
            ArrayList arrayList = new ArrayList();
            for (Object obj : entries) {
                String entry = (String) obj;
                Pair pair = null;
                if (!StringsKt.isBlank(entry)) {
                    List parts = StringsKt.split(entry, new char[]{'='}, false, 0);
                    if (parts.size() == 2) {
                        String key = (String) parts.get(0);
                        Long value = StringsKt.toLongOrNull((String) parts.get(1));
                        if (!StringsKt.isBlank(key) && value != null) {
                            pair = new Pair(key, value);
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
