package app.learner.data

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.playback.HeaderScaffold
import app.playback.SecondarySpacing
import app.ui.vocabulary.ComposeUiHelpers

/**
 * The notes route: a header titled "Notes" with a back button over the notes screen. The scaffold
 * hands the screen its padding below the header; [onOpenLocation] opens a note's book and chapter
 * at its comment.
 */
@Composable
fun NotesTopBar(
    padding: PaddingValues,
    onBack: () -> Unit,
    onOpenLocation: (String, Int, Int?) -> Unit,
) {
    HeaderScaffold("Notes", onBack, Modifier, padding) { innerPadding ->
        ComposeUiHelpers.NotesScreen(innerPadding, SecondarySpacing.Default, onOpenLocation, null)
    }
}
