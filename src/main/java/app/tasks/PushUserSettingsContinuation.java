/*
 * A continuation object that carries a result and a label back into
 * SettingsViewModel.pushUserSettings when that suspended call resumes.
 */
package app.tasks;

import com.welririo.language.journey.android.ui.settings.SettingsViewModel;

public final class PushUserSettingsContinuation extends me.c_2 {
    public Object result;
    public int label;
    public final SettingsViewModel viewModel;

    public PushUserSettingsContinuation(SettingsViewModel settingsViewModel, ke.d_2 continuation) {
        super(continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE keeps the lower label bits and sets only the sign bit, so
        // label is negative when pushUserSettings reads this object again.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.pushUserSettings(0, this);
    }
}
