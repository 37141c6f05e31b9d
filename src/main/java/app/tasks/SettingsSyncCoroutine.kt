/*
 * Wraps one of two settings actions as a suspend function of a CoroutineScope, chosen by kind: 0
 * syncs remote settings, and any other value signs the user out.
 */
package app.tasks

import androidx.datastore.preferences.core.edit
import app.prefs.tuning.NotificationPreferencesStore
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import settings.SettingsEvent.SignedOut

class SettingsSyncCoroutine(
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.syncRemoteSettings()
            else -> {
                // Sign out, drop the stored session and turn reminders off before telling the UI
                viewModel.firebaseAuth.signOut()
                // apply() makes the removal visible in memory at once and writes it to disk in the
                // background.
                viewModel.sessionManager.prefs.edit().remove("session_token").apply()
                viewModel.notificationScheduler.cancelPendingWork()
                viewModel.notificationPreferences.setNotificationsEnabled(false)
                viewModel.notificationPreferences.setStreakRemindersEnabled(false)
                // Emitted last, so the UI sees SignedOut only after the token and reminders are
                // cleared; if an earlier step throws, no event is sent.
                viewModel._events.emit(SignedOut)
            }
        }
    }
}
