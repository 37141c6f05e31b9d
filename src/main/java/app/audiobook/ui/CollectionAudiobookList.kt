package app.audiobook.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation2.MainScaffold
import com.welririo.language.journey.android.ui.resources.AudioBook
import com.welririo.language.journey.android.ui.resources.AudioBookDetails
import java.util.Locale

/** The content's side and between-item spacing. */
class AppSpacing(val horizontal: Dp, val vertical: Dp)

/** Kind 0 orders audiobooks by title, ignoring case (as ItemComparator's variant 0). */
class AudiobookComparator(private val kind: Int) : Comparator<AudioBook> {
    override fun compare(first: AudioBook, second: AudioBook): Int =
        compareValues(first.title.lowercase(Locale.getDefault()), second.title.lowercase(Locale.getDefault()))
}

/**
 * The rows of a collection's audiobooks: a tap plays the book (MainScaffold.openAudiobookTab, as
 * NavigationActions' mode 2).
 */
class AudiobookListContent(
    private val audiobooks: List<AudioBook>,
    private val navController: NavController,
    private val uiState: MutableState<*>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(audiobooks, key = { it.id }) { audiobook ->
            Card(
                modifier = Modifier.fillMaxWidth().clickable { MainScaffold.openAudiobookTab(navController, audiobook.id) }
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(audiobook.title, fontWeight = FontWeight.SemiBold)
                    audiobook.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
    }
}

/**
 * A collection's audiobooks, or the empty-collection message (moved from ContentLambda.kt's kind
 * 0, whose other kind stays out).
 */
@Composable
internal fun renderAudiobookList(
    innerPadding: PaddingValues,
    spacing: AppSpacing,
    provider: AudioBookDetails,
    navController: NavController,
    uiState: MutableState<*>,
) {
    val layoutDirection = LocalLayoutDirection.current
    // Start and end are resolved with the layout direction, so right-to-left layouts swap the
    // sides. Horizontal spacing is added on both sides, and vertical spacing at the top and bottom.
    val start = innerPadding.calculateStartPadding(layoutDirection) + spacing.horizontal
    val end = innerPadding.calculateEndPadding(layoutDirection) + spacing.horizontal
    val top = innerPadding.calculateTopPadding() + spacing.vertical
    val bottom = innerPadding.calculateBottomPadding() + spacing.vertical
    val list = provider.audiobooks
    // An empty list shows a centered message instead of an empty LazyColumn.
    if (list.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(start, top, end, bottom),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "No audiobooks in this collection yet.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style =
                    MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                "Add audiobooks from the library tab.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style =
                    MaterialTheme.typography.bodySmall,
            )
        }
    } else {
        // The sort is keyed on the list, so it reruns only when the provider hands back a
        // different list.
        val sorted = remember(list) { list.sortedWith(AudiobookComparator(0)) }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start, top, end, bottom),
            verticalArrangement = Arrangement.spacedBy(spacing.vertical),
            content = remember(sorted, navController) {
                AudiobookListContent(sorted, navController, uiState, 5)
            },
        )
    }
}

