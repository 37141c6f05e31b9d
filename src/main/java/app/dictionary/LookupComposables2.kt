/*
 * Renders one of several small UI pieces, picked by an integer selector, from a payload typed as
 * Any. Each branch casts the payload to the type that branch expects, so a mismatched selector and
 * payload throws ClassCastException during composition. The pieces are a loading spinner or clear
 * button, a section title, a chapter title, a settings label, a snackbar host, a lesson overview
 * card, an update message, a padded column slot, and a play or pause icon for every other selector
 * value.
 */
package app.dictionary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.audiobook2.ChapterUi
import app.lessons.LessonOverview
import app.reader2.ReaderMediaState
import app.sections.SectionData
import app.settings.SettingsPrefs
import app.ui.lambda.ThemeColors
import app.update.AppUpdateInfo
import app.util.StringUtils
import com.welririo.language.journey.android.ui.lookup.LookupViewModel

/**
 * The payload and selector are fixed at construction and must be created as a matching pair,
 * because nothing checks them before invoke casts.
 */
class LookupComposables2(
    private val payload: Any,
    private val selector: Int
) {
    // selector picks which content is rendered for the payload
    @Composable
    operator fun invoke() {
        // Branch order does not matter here, but any selector outside 0 to 7 reaches the else
        // branch and must carry a ReaderMediaState.
        when (this.selector) {
            0 -> {
                val vm = this.payload as LookupViewModel
                // Loading takes priority over the clear button; when not loading and the query is
                // empty or only whitespace, nothing is drawn at all.
                if (vm.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else if (!vm.searchQuery.isBlank()) {
                    // The bound reference calls clearResults on this view model instance, and the
                    // button's icon content comes from a shared lambda.
                    IconButton(onClick = vm::clearResults, content = LookupComposables.CLEAR_SEARCH_LAMBDA)
                }
            }
            1 -> {
                val metadata = this.payload as SectionData
                // uppercase() does not depend on locale, so a title such as "intro" always renders
                // as "INTRO".
                Text(text = metadata.title.uppercase())
            }
            6 -> {
                // Long chapter titles are cut to a single line ending in an ellipsis.
                Text(
                    text = (this.payload as ChapterUi).title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            2 -> {
                val prefs = this.payload as SettingsPrefs
                Text(text = prefs.label)
            }
            7 -> {
                // The host only displays messages that are sent to this SnackbarHostState
                // elsewhere.
                SnackbarHost(hostState = this.payload as SnackbarHostState)
            }
            3 -> {
                val data = this.payload as LessonOverview
                // The card fills the available space with 20dp of padding, and the 12dp gap
                // applies only between rows that are actually emitted.
                Column(
                    modifier = Modifier.fillMaxSize().padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // When category or updatedAt is null, its row is omitted, so no empty gap is
                    // left behind.
                    data.category?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.secondary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    Text(
                        text = data.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = data.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // This row is always shown, for example "Grammar focus • Past tense".
                    Text(
                        text = "Grammar focus • ${data.grammarFocus}",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelLarge
                    )
                    data.updatedAt?.let {
                        Text(
                            text = "Updated $it",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
            5 -> {
                val update = this.payload as AppUpdateInfo
                Text(
                    text = buildString {
                        // When release notes are null or blank, only this sentence appears;
                        // otherwise the notes follow after a blank line.
                        append("Version ").append(update.versionName).append(" is ready to install.")
                        update.releaseNotes?.let { notes ->
                            if (!notes.isBlank()) {
                                append("\n\n")
                                append(notes)
                            }
                        }
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            4 -> {
                // The cast cannot check the lambda's receiver or return type at runtime, which is
                // why the unchecked warning is suppressed.
                @Suppress("UNCHECKED_CAST")
                val content = this.payload as @Composable ColumnScope.() -> Unit
                // The caller's content runs in ColumnScope, padded 20dp horizontally and 18dp
                // vertically.
                Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp)) {
                    content()
                }
            }
            else -> {
                val media = this.payload as ReaderMediaState
                // Both the icon and its content description follow isPlaying, so screen readers
                // announce the action the button will perform.
                val icon = if (media.isPlaying) StringUtils.pauseIcon() else ThemeColors.playIcon()
                val text = if (media.isPlaying) "Pause audio" else "Play audio"
                Icon(icon, text)
            }
        }
    }
}
