package app.tasks

import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import app.prefs.settings.BooleanPreferenceCollector
import app.vocabulary.ui.VocabularyScreens
import java.time.ZoneId

/**
 * kind picks the data store and the collector selector that receives enabled; any kind outside
 * 0..5 falls to the user-preferences branch.
 */
class SettingsSyncCoroutine2(
    private val kind: Int,
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean
) {

    suspend fun run() {
        when (kind) {
            0 -> {
                VocabularyScreens.requestAndAwait(viewModel.userPreferencesRepository.dataStore, BooleanPreferenceCollector(3, null, enabled))
            }

            1 -> {
                // The flag write is awaited before the scheduler is touched, so it is stored
                // before work is cancelled or scheduled.
                VocabularyScreens.requestAndAwait(viewModel.notificationPreferences.dataStore, BooleanPreferenceCollector(5, null, enabled))
                if (!enabled) {
                    viewModel.notificationScheduler.cancelPendingWork()
                } else {
                    // The system default time zone is written to the notification store before any
                    // review is scheduled.
                    VocabularyScreens.requestAndAwait(viewModel.notificationPreferences.dataStore, androidx.lifecycle.p_2(ZoneId.systemDefault(), null, 21))
                    viewModel.notificationScheduler.scheduleDailyReview()
                    // An immediate review is scheduled in addition to the daily one.
                    viewModel.notificationScheduler.scheduleImmediateReview(15L)
                }
            }

            2 -> {
                VocabularyScreens.requestAndAwait(viewModel.speakingPracticeRepository.config.dataStore, BooleanPreferenceCollector(0, null, enabled))
            }

            3 -> {
                VocabularyScreens.requestAndAwait(viewModel.speakingPracticeRepository.config.dataStore, BooleanPreferenceCollector(1, null, enabled))
            }

            4 -> {
                VocabularyScreens.requestAndAwait(viewModel.speakingPracticeRepository.config.dataStore, BooleanPreferenceCollector(2, null, enabled))
            }

            5 -> {
                VocabularyScreens.requestAndAwait(viewModel.notificationPreferences.dataStore, BooleanPreferenceCollector(6, null, enabled))
            }

            else -> {
                VocabularyScreens.requestAndAwait(viewModel.userPreferencesRepository.dataStore, BooleanPreferenceCollector(4, null, enabled))
            }
        }
    }
}
