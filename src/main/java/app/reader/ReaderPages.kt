package app.reader

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation2.MainScaffold
import app.util.ComposeUtils
import com.welririo.language.journey.android.auth.LoginActivity
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import settings.SettingsEvent

/**
 * The settings route's screen (ScreenRoutes' `ReaderPages.pageWithBack`): ComposeUtils.SettingsScreen over
 * SettingsViewModel, in the order the view model's function references stand (ReceiverDispatcher kinds 15-19).
 * The learning-pace card opens [onOpenLearningPace]; system back pops the route, so [onBack] has no control.
 */
object ReaderPages {

    @Composable
    fun pageWithBack(contentPadding: PaddingValues, onBack: () -> Unit, onOpenLearningPace: () -> Unit) {
        val viewModel = hiltViewModel<SettingsViewModel>()
        val uiState by viewModel.uiState.collectAsState()
        val context = LocalContext.current
        // Signing out leaves the shell for the login screen, as a lost session does elsewhere.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                if (event == SettingsEvent.SignedOut) {
                    val activity = MainScaffold.findActivity(context)
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity?.startActivity(intent)
                    activity?.finish()
                }
            }
        }
        ComposeUtils.SettingsScreen(
            uiState,
            viewModel::onMediaPlayerEnabledChanged,
            viewModel::onVideoCaptionLongPressChanged,
            viewModel::onPreferredLanguageSelected,
            onOpenLearningPace,
            viewModel::onNotificationsToggle,
            viewModel::onStreakRemindersChanged,
            {
                // The community card: ActionDispatcher kind 8 (app/playback, left out), the Telegram app, else its web link.
                try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=examplechannel"))) }
                catch (e: ActivityNotFoundException) { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/examplechannel"))) }
            },
            viewModel::onLogout,
            uiState.themeMode,
            viewModel::onThemeModeSelected,
            Modifier,
            contentPadding,
        )
    }
}
