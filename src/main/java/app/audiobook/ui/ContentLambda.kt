/*
 * Draws the main body of a screen inside the padding a scaffold supplies, choosing that body from
 * the integer kind fixed when the object is built. The object is itself a composable function, so
 * a caller can hold it and invoke it later with padding and spacing. Each branch casts the untyped
 * source to the type its body needs, and the speaking branch also reads the current state out of
 * uiState on every invocation.
 */
package app.audiobook.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.speaking.SpeakingPracticeUiState
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel

// kind 0 shows the audiobooks of a collection, any other kind the speaking practice screen.
internal class ContentLambda(
    private val source: Any,
    private val navController: NavController,
    private val uiState: MutableState<*>,
    private val kind: Int,
) : @Composable (PaddingValues, AppSpacing) -> Unit {
    @Composable
    override fun invoke(
        innerPadding: PaddingValues,
        spacing: AppSpacing,
    ) {
        when (kind) {
            // The cast throws ClassCastException if source is not a RemoteConfigProvider; spacing
            // is used only by this branch.
            0 -> renderAudiobookList(innerPadding, spacing, source as RemoteConfigProvider)
            else -> {
                val model = source as SpeakingPracticeViewModel
                // Reading uiState.value inside this composable subscribes it to the state, so a
                // new value recomposes the practice screen; the cast throws if the state holds
                // another type.
                val value = uiState.value as SpeakingPracticeUiState
                // Each handler is a bound reference to the model, so user events go straight back
                // to it, while the back action pops the navigation stack instead of calling the
                // model.
                SpeakingPracticeContent(
                    value, model::onRecordingStarted,
                    model::submitRecording,
                    model::onRecordingError,
                    model::onRecordingTimeout,
                    model::onRetryRequested,
                    model::onAdvanceManually,
                    model::onDismissError,
                    { navController.popBackStack() }, model::onPlaybackSpeedSelected, innerPadding,
                )
            }
        }
    }
}
