/*
 * Draws one practice card: the sentence or its per-token feedback at the top, and a centred row of
 * playback, record and next controls at the bottom. The composable holds no state of its own.
 * Every flag comes from the caller, and every button only calls the lambda it is given.
 * isRecording and canRecord decide whether the side controls appear. listenEnabled, hasRecording,
 * tokenCount and evaluation decide which buttons can be pressed.
 */
package app.speaking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.learner.data.SpeakingPracticeUi
import speaking.practice.SpeakingSentence

/**
 * The button wired to onNextSentence is labelled as sentence audio playback, and the arrow button
 * labelled "Next sentence" calls onWordTap.
 */
@Composable
fun SpeakingCard(
    evaluation: SpeakingEvaluation?,
    sentence: SpeakingSentence,
    helperText: String?,
    isRecording: Boolean,
    recordingSeconds: String,
    tokenCount: Int,
    highlightNotes: String?,
    showFeedback: Boolean,
    feedbackElevation: Float,
    listenEnabled: Boolean,
    canRecord: Boolean,
    hasRecording: Boolean,
    onToggleRecording: () -> Unit,
    onWordTap: () -> Unit,
    playFeedbackSfx: (Float) -> Unit,
    isCurrent: Boolean,
    onNextSentence: () -> Unit,
    sentenceFocusColor: Boolean,
) {
    ElevatedCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Once an evaluation exists, the per-token feedback row replaces the plain
                // sentence text.
                if (evaluation == null) {
                    Text(
                        text = sentence.text,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                } else {
                    SpeakingPracticeUi.LabelValueRow(evaluation.tokenFeedback)
                }
                // The helper text shows only before any evaluation and only while not recording.
                if (helperText != null && evaluation == null && !isRecording) {
                    Text(
                        text = helperText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                // When recordingSeconds is blank, "Recording…" is shown instead, and StatusText
                // receives true as its second argument.
                if (isRecording) {
                    SpeakingPracticeUi.StatusText(
                        if (recordingSeconds.isNotBlank()) recordingSeconds else "Recording…",
                        recordingSeconds.isBlank()
                    )
                }

                // The score panel appears only after an evaluation exists.
                evaluation?.let { latest ->
                    SpeakingPracticeUi.ScorePanel(
                        latest,
                        tokenCount,
                        highlightNotes,
                        showFeedback,
                        feedbackElevation
                    )
                }
            }

            // The weighted spacer takes up any spare height in the column, so the controls sit at
            // the bottom.
            Spacer(Modifier.weight(1f))

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The side controls show only when isRecording and canRecord are both false.
                    // Otherwise fixed-size spacers stand in for them, so the row still holds
                    // something on each side of the record button.
                    if (!isRecording && !canRecord) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The third argument is true only when listenEnabled and hasRecording
                            // are both false.
                            SpeakingPracticeUi.PlaybackToggle(
                                feedbackElevation,
                                playFeedbackSfx,
                                !listenEnabled && !hasRecording
                            )
                            // While isCurrent is true, this button is disabled and shows a spinner
                            // in place of its icon.
                            FilledTonalIconButton(
                                onClick = onNextSentence,
                                modifier = Modifier.size(56.dp),
                                enabled = !isCurrent
                            ) {
                                if (isCurrent) {
                                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                                } else {
                                    // sentenceFocusColor picks the stop icon over the play icon,
                                    // and the content description changes with it.
                                    Icon(
                                        imageVector = if (sentenceFocusColor) Icons.Rounded.Stop else Icons.Rounded.PlayArrow,
                                        contentDescription = if (sentenceFocusColor) "Stop audio" else "Play sentence audio"
                                    )
                                }
                            }
                        }
                    } else {
                        Spacer(Modifier.size(72.dp))
                    }
                    // All four conditions must hold. For example, with tokenCount at 3 the button
                    // is disabled even when nothing is playing and no recording exists.
                    FilledIconButton(
                        onClick = onToggleRecording,
                        modifier = Modifier.size(64.dp),
                        enabled = !listenEnabled && !hasRecording && tokenCount < 3 && !canRecord
                    ) {
                        // The same button shows stop while recording and a microphone otherwise;
                        // onToggleRecording decides what a press does.
                        Icon(
                            imageVector = if (isRecording) Icons.Rounded.Stop else Icons.Rounded.Mic,
                            contentDescription = if (isRecording) "Stop recording" else "Start recording"
                        )
                    }
                    if (!isRecording && !canRecord) {
                        // This button is enabled only after an evaluation exists, and only while
                        // listenEnabled and hasRecording are both false.
                        FilledTonalIconButton(
                            onClick = onWordTap,
                            modifier = Modifier.size(56.dp),
                            enabled = evaluation != null && !listenEnabled && !hasRecording
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.ArrowForward,
                                contentDescription = "Next sentence"
                            )
                        }
                    } else {
                        Spacer(Modifier.size(56.dp))
                    }
                }
                // An indeterminate progress bar runs under the controls for as long as
                // listenEnabled is true.
                if (listenEnabled) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}
