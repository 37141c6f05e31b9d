package app.audiobook.ui

import android.graphics.Rect
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.playback.AudioPlayButton
import app.reader2.ContentFormat
import app.reader2.ReaderFontOption
import app.reader2.renderMarkdown
import widgets.StoryCaption

// The daily story's card (title, audio button, level caption, the story's markdown), moved from
// StoriesAudioPanel.kt, whose resource sheet stays out of the build.

@Composable
fun StoriesAudioPanelCard(
    content: String,
    typography: ReaderFontOption,
    onWordTap: (Int, Int, String, Rect?, () -> Unit) -> Unit,
    scrollState: ScrollState,
    title: State<String?>,
    audioUrl: State<String?>,
    caption: State<String?>,
    fontSize: MutableState<Int>
) {
    Column(modifier = Modifier.padding(20.dp)) {
        // Blank values are treated as missing.
        val displayTitle = title.value?.ifBlank { null } ?: "Daily Story"
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = displayTitle,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f)
            )
            val storyAudioUrl = audioUrl.value?.ifBlank { null }
            // The play button and its spacer appear only for a non-blank audio URL, so the title
            // then spans the full row.
            if (storyAudioUrl != null) {
                Spacer(modifier = Modifier.width(12.dp))
                // The play and stop labels include the title, so each story gets its own
                // description.
                AudioPlayButton(
                    storyAudioUrl,
                    Modifier.size(32.dp),
                    "Play $displayTitle",
                    "Stop $displayTitle",
                    "StoriesAudio"
                )
            }
        }
        val storyCaption = caption.value?.ifBlank { null }
        // The caption and the spacing above it are skipped when the caption is null or blank.
        if (storyCaption != null) {
            Spacer(modifier = Modifier.height(8.dp))
            StoryCaption(storyCaption, null, null)
        }
        Spacer(modifier = Modifier.height(12.dp))
        HorizontalDivider(color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
        Spacer(modifier = Modifier.height(12.dp))
        // Arguments are positional. The background is transparent so the card's surface shows
        // through, and text uses onSurface to match the title.
        renderMarkdown(
            content,
            ContentFormat.Markdown,
            null,
            Modifier.fillMaxWidth(),
            {},
            16f,
            1.5f,
            typography,
            emptyList(),
            onWordTap,
            {},
            Color.Transparent.toArgb(),
            MaterialTheme.colorScheme.onSurface.toArgb(),
            emptyList(),
            null,
            fontSize.value,
            scrollState,
            {}
        )
    }
}
