package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.tasks.CapitalizedChipRow
import app.tasks.ChipRowContent
import app.tasks.LogoutButtonContent
import app.tasks.SettingsPreviewLambda
import app.tasks.SettingsUiState
import app.tasks.ToggleRowContent

/**
 * The settings screen's content (the composable that app/tasks/SettingsScreenLambda restarts):
 * the signed-in profile, the daily new-card limit, the speaking-practice defaults, the Telegram
 * card and the sign-out button. Every control reports through its callback; the shown values come
 * from [state] only. The shell's top bar titles the screen and system back pops the route, so
 * [onBack] (the route's back action) has no control of its own here.
 */
object ParcelReader {

    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun SettingsContent(
        state: SettingsUiState,
        onDailyNewCardLimitChanged: (Int) -> Unit,
        onSpeakingSessionLengthChanged: (Int) -> Unit,
        onSpeakingDifficultyChanged: (String) -> Unit,
        onSpeakingFocusChanged: (String) -> Unit,
        onSpeakingAutoPlayChanged: (Boolean) -> Unit,
        onSpeakingCountdownChanged: (Boolean) -> Unit,
        onSpeakingSelfPlaybackChanged: (Boolean) -> Unit,
        contentPadding: PaddingValues,
        onBack: () -> Unit,
        onLogout: () -> Unit,
    ) {
        Column(
            Modifier.fillMaxSize().padding(contentPadding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            val profile = state.profile
            if (profile != null) {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(profile.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                        Text(profile.email, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            SectionTitle("Daily new cards")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ChipRowContent(state.dailyNewCardLimit, 0, onDailyNewCardLimitChanged)(this)
            }
            SectionTitle("Speaking practice")
            Text("Session length", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ChipRowContent(state.speakingSessionLength, 1, onSpeakingSessionLengthChanged)(this)
            }
            Text("Difficulty", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CapitalizedChipRow(0, state.speakingDifficulty, onSpeakingDifficultyChanged)(this)
            }
            Text("Focus", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CapitalizedChipRow(1, state.speakingFocus, onSpeakingFocusChanged)(this)
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ToggleRowContent(
                    state.speakingAutoPlayEnabled, onSpeakingAutoPlayChanged,
                    state.speakingCountdownEnabled, onSpeakingCountdownChanged,
                    state.speakingSelfPlaybackEnabled, onSpeakingSelfPlaybackChanged,
                )(this)
            }
            Card(Modifier.fillMaxWidth()) { SettingsPreviewLambda.telegramGroupCard() }
            Button(
                onClick = onLogout,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                content = LogoutButtonContent.content,
            )
        }
    }

    @Composable
    private fun SectionTitle(text: String) {
        Text(text, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
}
