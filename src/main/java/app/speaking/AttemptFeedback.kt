/*
 * Renders the feedback card shown after an attempt: a top row with a two-line heading on the left
 * and, on the right, either a play button for the attempt or an empty spacer of the same size,
 * then an optional row of score banners. Every value arrives as a parameter and nothing is
 * remembered, so the card is redrawn from its inputs alone. The pace and confidence decisions are
 * used only when their matching number is non-null, and each falls back to
 * CandidateDecision.Neutral when missing.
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
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.playback.AudioPlayButton
import app.learner.data.ScoreBanner

/**
 * The feedback block shown after an attempt.
 * - The learner's own attempt, played via [PlayPauseButton].
 * - Score banners for [paceWpm] and [confidencePercent], when set.
 */
@Composable
fun AttemptFeedback(
    paceWpm: Int?,
    confidencePercent: Int?,
    attemptText: String?,
    speakingRate: Float,
    heading: String,
    headingLabel: String,
    feedbackColor: Color,
    paceDecision: CandidateDecision?,
    confidenceDecision: CandidateDecision?
) {
    // The outer column pads 16dp at the sides and 12dp top and bottom, and puts 12dp between the
    // heading row and the banner row.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // SpaceBetween pushes the heading text to the start and the play button, or its spacer, to
        // the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // Heading
                Text(
                    text = heading,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge
                )
                // Heading label in the feedback color
                Text(
                    text = headingLabel,
                    color = feedbackColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
                )
            }

            // Player for the learner's own attempt
            if (!attemptText.isNullOrBlank()) {
                // The attempt text is passed as the audio URL and played at speakingRate; this
                // branch runs only when that text is not null, empty or whitespace.
                AudioPlayButton(
                    audioUrl = attemptText,
                    modifier = Modifier.size(36.dp).padding(start = 8.dp),
                    contentDescriptionPlay = "Play my attempt",
                    contentDescriptionStop = "Stop my attempt",
                    logTag = "SpeakingAttempt",
                    icon = Icons.Filled.MusicNote,
                    playbackSpeed = speakingRate
                )
            } else {
                // Placeholder of the play button's size
                Spacer(Modifier.size(36.dp))
            }
        }

        // Pace and confidence banners, when available
        if (paceWpm != null || confidencePercent != null) {
            // When both numbers are null the whole row is skipped, so the outer column adds no
            // 12dp gap for an empty row.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (paceWpm != null) {
                    // For example, a pace of 140 shows as "Pace" with "140 WPM"; a null
                    // paceDecision falls back to Neutral.
                    ScoreBanner(
                        label = "Pace",
                        value = "$paceWpm WPM",
                        decision = paceDecision ?: CandidateDecision.Neutral
                    )
                }
                if (confidencePercent != null) {
                    // A confidence of 85 reads "85%"; without a confidenceDecision this banner
                    // also uses Neutral.
                    ScoreBanner(
                        label = "Confidence",
                        value = "$confidencePercent%",
                        decision = confidenceDecision ?: CandidateDecision.Neutral
                    )
                }
            }
        }
    }
}
