/*
 * A continuation object that stores a result and a label and re-enters
 * SettingsViewModel.syncRemoteSettings with itself when resumed.
 */
package app.tasks;

import com.welririo.language.journey.android.auth.UserSettingsDto;
import com.welririo.language.journey.android.ui.settings.SettingsViewModel;

public final class SyncRemoteSettingsContinuation extends me.c_2 {
    public Object savedFirst;
    public Object savedSecond;
    public Object result;
    public UserSettingsDto savedSettings;
    public int label;
    public final SettingsViewModel viewModel;

    public SyncRemoteSettingsContinuation(SettingsViewModel settingsViewModel, ke.d_2 continuation) {
        super(continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added to label and the lower bits are kept, so syncRemoteSettings
        // receives this object with label made negative.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.syncRemoteSettings(this);
    }
}
