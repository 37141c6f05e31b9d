/*
 * Renders an editing form for an audiobook's title, author and artwork, bound directly to
 * MutableState holders owned by the caller, so typing writes straight back into the caller's
 * state. The artwork box shows a spinner while artworkLoading is true, otherwise the supplied
 * bitmap or a placeholder. Picking new artwork is handed to the given ActivityResultLauncher with
 * an image MIME filter, so loading and the resulting bitmap are managed outside this composable.
 * Reset passes originalTitle and originalAuthor to metadata.restore, Clear blanks those originals,
 * and Save passes the current field values to metadata.save. Reset and Clear also clear the error
 * state.
 */
package app.audiobook.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.audiobook.EditableAudiobookMetadata

/**
 * Edits audiobook metadata: title, author and artwork.
 */
@Composable public fun MetadataEditorScreen(
    title: MutableState<String>,
    author: MutableState<String>,
    metadata: EditableAudiobookMetadata,
    artwork: ImageBitmap?,
    artworkLoading: MutableState<Boolean>,
    onPickArtwork: ActivityResultLauncher<String>,
    error: MutableState<String?>,
    originalTitle: MutableState<String>,
    originalAuthor: MutableState<String>,
) {
    // Delegated reads subscribe this composable to each state, so a change made to any of them
    // from outside triggers recomposition.
    val titleValue by title
    val authorValue by author
    val errorValue by error
    val loading by artworkLoading

    // Remembered per state object, so the lambda keeps the same identity across recompositions and
    // is rebuilt only if a different MutableState is passed in.
    val onTitleChange = remember(title) { { value: String -> title.value = value } }
    val onAuthorChange = remember(author) { { value: String -> author.value = value } }

    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        OutlinedTextField(
            value = titleValue,
            onValueChange = onTitleChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.titleMedium,
            label = { Text("Title") },
            singleLine = true,
        )
        OutlinedTextField(
            value = authorValue,
            onValueChange = onAuthorChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Author") },
            singleLine = true,
        )

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = "Artwork",
                style = MaterialTheme.typography.titleSmall,
            )

            // A fixed 140dp square clipped to rounded corners; the background is applied after the
            // clip, so its rectangle is cut to the rounded shape.
            Box(
                modifier = Modifier
                    .size(140.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Loading takes priority, so the spinner hides any existing artwork until
                // artworkLoading turns false.
                if (loading) {
                    CircularProgressIndicator()
                } else if (artwork != null) {
                    // The image fills the width of the 140dp box; a null contentDescription makes
                    // accessibility services treat it as decorative.
                    Image(
                        bitmap = artwork,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    Text(
                        text = "No artwork",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // Nothing is emitted when error is null, so the button row moves up instead of leaving
            // an empty gap.
            errorValue?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Button(
                    onClick = { onPickArtwork.launch("image/*") },
                ) {
                    Text("Pick artwork")
                }

                // Restores from the stored originals rather than from the fields; this handler
                // itself writes only the error state.
                TextButton(
                    onClick = {
                        metadata.restore(originalTitle.value, originalAuthor.value)
                        error.value = null
                    },
                ) {
                    Text("Reset")
                }

                // Blanks only the stored originals and the error; the visible title and author
                // fields keep their text.
                TextButton(
                    onClick = {
                        originalTitle.value = ""
                        originalAuthor.value = ""
                        error.value = null
                    },
                ) {
                    Text("Clear")
                }
            }

            // Reads the states at click time, so whatever the fields hold, blank or not, is passed
            // to save.
            TextButton(
                onClick = { metadata.save(title.value, author.value) },
            ) {
                Text("Save")
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = "Leave a field blank to fall back to the scanned metadata.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
