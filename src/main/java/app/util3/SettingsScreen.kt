package app.util3

import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation2.MainScaffold
import app.settings.ParcelReader.SettingsContent as ScreenContent
import com.welririo.language.journey.android.auth.LoginActivity
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import settings.SettingsEvent

// Moved out of AppUtils.kt (an R8 merge whose other roles are library copies); ScreenRoutes calls it as
// app.util3.SettingsScreen.
@Composable
fun SettingsScreen(contentPadding: PaddingValues, onBack: () -> Unit) {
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
    ScreenContent(
        uiState,
        viewModel::onDailyNewCardLimitChanged,
        viewModel::onSpeakingSessionLengthChanged,
        viewModel::onSpeakingDifficultyChanged,
        viewModel::onSpeakingFocusChanged,
        viewModel::onSpeakingAutoPlayChanged,
        viewModel::onSpeakingCountdownChanged,
        viewModel::onSpeakingSelfPlaybackChanged,
        contentPadding,
        onBack,
        viewModel::onLogout
    )
}
