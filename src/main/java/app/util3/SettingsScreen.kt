package app.util3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.ParcelReader.SettingsContent as ScreenContent
import com.welririo.language.journey.android.ui.settings.SettingsViewModel

// Moved out of AppUtils.kt (an R8 merge whose other roles are library copies); ScreenRoutes calls it as
// app.util3.SettingsScreen. Its content (daily new cards and the speaking defaults, the function references
// ReceiverDispatcher kinds 8-14) is the learning-pace screen that the settings' learning-pace card opens.
@Composable
fun SettingsScreen(contentPadding: PaddingValues, onBack: () -> Unit) {
    val viewModel = hiltViewModel<SettingsViewModel>()
    val uiState by viewModel.uiState.collectAsState()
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
        onBack
    )
}
