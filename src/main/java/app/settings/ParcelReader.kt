/*
 * Draws the learning-pace settings as one scrolling column. It has a "Daily new cards" chip row
 * and a "Speaking practice" section with rows for session length, difficulty and focus, plus a row
 * of three toggles. Each row builder from app.tasks returns a lambda, and it is invoked with its
 * `FlowRow`'s scope so its chips wrap inside that row. Values flow one way: they are read from
 * `SettingsUiState` and reported back through the matching callback. Nothing here keeps state of
 * its own apart from the scroll position.
 */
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.tasks.CapitalizedChipRow
import app.tasks.ChipRowContent
import app.tasks.SettingsUiState
import app.tasks.ToggleRowContent

/**
 * The learning-pace screen's content (the composable that app/tasks/SettingsScreenLambda restarts):
 * the daily new-card limit and the speaking-practice defaults. Every control reports through its
 * callback; the shown values come from [state] only. The shell's top bar titles the screen and system back pops the route, so
 * [onBack] (the route's back action) has no control of its own here.
 */
object ParcelReader {

    /**
     * The opt-in is needed because `FlowRow` is marked `ExperimentalLayoutApi`.
     */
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
    ) {
        // The order of modifiers matters. The scaffold padding is applied outside the scroll, and
        // the 16 dp padding inside it, so the margin scrolls together with the content.
        Column(
            Modifier.fillMaxSize().padding(contentPadding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SectionTitle("Daily new cards")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The returned lambda is called with the `FlowRow` receiver. The chips it emits
                // therefore become the row's children and wrap onto new lines when space runs out.
                // The number argument is 0 here and 1 for session length.
                ChipRowContent(state.dailyNewCardLimit, 0, onDailyNewCardLimitChanged)(this)
            }
            SectionTitle("Speaking practice")
            Text("Session length", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ChipRowContent(state.speakingSessionLength, 1, onSpeakingSessionLengthChanged)(this)
            }
            Text("Difficulty", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Difficulty passes 0 as the first argument and focus passes 1. Each row reports a
                // `String` through its own callback.
                CapitalizedChipRow(0, state.speakingDifficulty, onSpeakingDifficultyChanged)(this)
            }
            Text("Focus", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CapitalizedChipRow(1, state.speakingFocus, onSpeakingFocusChanged)(this)
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // All three toggles go in one wrapping row. Each current value is paired with its
                // own callback, in the order auto-play, countdown, self-playback.
                ToggleRowContent(
                    state.speakingAutoPlayEnabled, onSpeakingAutoPlayChanged,
                    state.speakingCountdownEnabled, onSpeakingCountdownChanged,
                    state.speakingSelfPlaybackEnabled, onSpeakingSelfPlaybackChanged,
                )(this)
            }
        }
    }

    /**
     * A bold heading for each section, in the `titleMedium` style.
     */
    @Composable
    private fun SectionTitle(text: String) {
        Text(text, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
}
