/*
 * Renders one of a fixed set of Compose bodies chosen by an integer, so a single class can stand
 * in for many separate content lambdas. Each instance keeps its index and, when invoked inside a
 * composition, emits a button label, a spacer, an empty-state message or a captions heading. The
 * same instance always emits the same body, because index is a read-only property.
 */
package app.audiobook.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Content bodies selected by [index]: indices 0, 15, 19, 20, 21 and the fallback are lazy list
 * item bodies, the others are button labels.
 */
class ResourceActionLambdas(
    val index: Int
) {

    @Composable
    operator fun invoke(scope: Any) {
        // Indices are matched exactly, so any value outside 0 to 21, including a negative one,
        // falls through to the 32 dp spacer at the end.
        when (index) {
            // Indices 0 and 19 give the same 24 dp vertical gap.
            0 -> Spacer(modifier = Modifier.height(24.dp))
            // Label shown in the error color.
            1 -> Text("Remove", color = MaterialTheme.colorScheme.error)
            // Indices 2, 4, 11, 12 and 14 each repeat the Cancel label, so changing that wording
            // means editing every one of them.
            2 -> Text("Cancel")
            3 -> Text("Save")
            4 -> Text("Cancel")
            5 -> Text("Change artwork")
            6 -> Text("Restore artwork")
            7 -> Text("Remove")
            // Reset text fields
            8 -> Text("Reset text fields")
            // Label shown in the error color.
            9 -> Text("Delete", color = MaterialTheme.colorScheme.error)
            10 -> Text("New collection")
            11 -> Text("Cancel")
            12 -> Text("Cancel")
            // Label shown in the error color.
            13 -> Text("Remove", color = MaterialTheme.colorScheme.error)
            14 -> Text("Cancel")
            // Empty state for the video playlist list.
            15 -> {
                // Centers both lines and pads 24 dp on every side, so the message stays clear of
                // the list edges.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "No video playlists yet",
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Puts an 8 dp gap between the title and the explanation.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "Check back soon for curated lessons with interactive captions.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            16 -> Text("Add folder")
            17 -> Text("Add file")
            // Icon, spacer and text are emitted as siblings, so how they line up depends on the
            // layout of the caller's content scope.
            18 -> {
                // The description is null because the adjacent Play next text already names the
                // action.
                Icon(Icons.AutoMirrored.Filled.PlaylistPlay, contentDescription = null)
                Spacer(modifier = Modifier.width(4.dp))
                Text("Play next")
            }
            19 -> Spacer(modifier = Modifier.height(24.dp))
            20 -> Text("Captions", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
            // The secondary color and body style mark this as a status line rather than a heading
            // like index 20.
            21 -> Text("Captions unavailable for this video", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            else -> Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
