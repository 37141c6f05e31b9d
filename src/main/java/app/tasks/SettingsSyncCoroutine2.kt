/*
 * Writes one boolean setting, chosen by kind, to the view model's preference stores. Kinds 0
 * through 5 each call one setter, and any other kind falls through to the caption long-press
 * setter. Kind 1 also calls the notification scheduler, so that its pending work follows the flag
 * that was just stored.
 */
package app.tasks

import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import app.prefs.settings.setMediaPlayerEnabled
import app.prefs.settings.setVideoCaptionLongPressEnabled
import java.time.ZoneId

class SettingsSyncCoroutine2(
    private val kind: Int,
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean
) {

    suspend fun run() {
        when (kind) {
            0 -> {
                viewModel.userPreferencesRepository.setMediaPlayerEnabled(enabled)
            }

            1 -> {
                viewModel.notificationPreferences.setNotificationsEnabled(enabled)
                // Turning notifications off cancels pending work. Turning them on first saves the
                // device's current zone, then schedules a daily review and an immediate review
                // with the argument 15.
                if (!enabled) {
                    viewModel.notificationScheduler.cancelPendingWork()
                } else {
                    viewModel.notificationPreferences.setTimeZone(ZoneId.systemDefault())
                    viewModel.notificationScheduler.scheduleDailyReview()
                    viewModel.notificationScheduler.scheduleImmediateReview(15L)
                }
            }

            2 -> {
                viewModel.speakingPracticeRepository.setAutoPlayAiNudges(enabled)
            }

            3 -> {
                viewModel.speakingPracticeRepository.setCountdownEnabled(enabled)
            }

            4 -> {
                viewModel.speakingPracticeRepository.setSelfPlaybackEnabled(enabled)
            }

            5 -> {
                viewModel.notificationPreferences.setStreakRemindersEnabled(enabled)
            }

            else -> {
                viewModel.userPreferencesRepository.setVideoCaptionLongPressEnabled(enabled)
            }
        }
    }
}
