package practice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.speaking.SpeakingPracticeStartAction
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel

/**
 * The Learn hub's speaking page: today's goal and streak, then the session — start (or resume a
 * left one), the sentence to say with its position, and leave (which keeps the session resumable
 * and hands back to the hub through [onExit]). Start (a new session with the configured defaults)
 * and resume open the speaking session screen through [onOpenSession], which records and scores.
 */
@Composable
fun SpeakingPracticeContent(viewModel: SpeakingPracticeViewModel, onExit: () -> Unit, onOpenSession: () -> Unit) {
    val state = viewModel.uiState.collectAsState().value
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(text = "Speaking practice", style = MaterialTheme.typography.titleMedium)
        Text(
            text = "Today: ${state.dailyCompletedCount} / ${state.dailyGoal}  Streak: ${state.streakCount}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        state.errorMessage?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        val sentence = state.currentSentence
        when {
            state.isLoading -> CircularProgressIndicator()
            sentence != null && !state.resumeAvailable -> {
                Text(
                    text = "Sentence ${state.currentIndex + 1} of ${state.sentences.size}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(text = sentence.text, style = MaterialTheme.typography.headlineSmall)
                OutlinedButton(onClick = { viewModel.leaveSession(); onExit() }) { Text(text = "Leave session") }
            }
            else -> {
                if (state.resumeAvailable) {
                    Button(onClick = { SpeakingPracticeStartAction(viewModel, onOpenSession, 0).invoke() }, modifier = Modifier.fillMaxWidth()) { Text(text = "Resume session") }
                }
                Button(onClick = { SpeakingPracticeStartAction(viewModel, onOpenSession, 1).invoke() }, modifier = Modifier.fillMaxWidth()) { Text(text = "Start speaking practice") }
            }
        }
    }
}
