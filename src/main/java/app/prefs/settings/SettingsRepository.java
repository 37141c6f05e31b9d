package app.prefs.settings;

import android.content.Context;

import androidx.datastore.core.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyMap;

public final class SettingsRepository {
    public static final AppLanguage DEFAULT_LANGUAGE = AppLanguage.SPANISH;
    public static final ThemeMode DEFAULT_THEME_MODE = ThemeMode.SYSTEM;
    public final DataStore dataStore;
    public final PreferenceFlow preferences;
    public final ff.q_2 settings;

    public SettingsRepository(Context context) {
        this.dataStore = SessionKeys.sessionDataStoreDelegate.getValue(context, SessionKeys.properties[0]);
        this.preferences = new PreferenceFlow(new ff.s_2(this.dataStore.getData(), new NotificationRules(3, null, 2)), 1);
        this.settings = new ff.q_2(6, new ff.s_2(this.dataStore.getData(), new NotificationRules(3, null, 3)), this);
    }

    public static final Map parseLanguageMap(SettingsRepository settingsRepository, String str) {
        if (str != null && !bf.k_2.f0(str)) {
            Iterable entries = bf.k_2.m0(str, new char[]{});
            ArrayList arrayList = new ArrayList();
            for (Object obj : entries) {
                String str2 = (String) obj;
                Pair pair = null;
                if (!bf.k_2.f0(str2)) {
                    List parts = bf.k_2.m0(str2, new char[]{});
                    if (parts.size() == 2) {
                        String str3 = (String) parts.get(0);
                        Long value = bf.r_2.U((String) parts.get(1));
                        if (!bf.k_2.f0(str3) && value != null) {
                            pair = new Pair(str3, value);
                        }
                    }
                }
                if (pair != null) {
                    arrayList.add(pair);
                }
            }
            return he.b0_2.p0(arrayList);
        }
        return EmptyMap.INSTANCE;
    }
}
