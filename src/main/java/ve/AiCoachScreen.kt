package ve

import aicoach.AiCoachCard
import aicoach.AiCoachLambdas
import aicoach.AiCoachUiState
import aicoach.CoachButtonContent
import aicoach.CoachHighlight
import aicoach.LevelCountComparator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welririo.language.journey.android.auth.AiSnapshotDto
import com.welririo.language.journey.android.ui.ai.AiCoachViewModel
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The AI Coach route: loads the insights once (EffectCoroutine.refreshInsights), and "Try again" /
 * "Refresh now" load them again with force (ActionDispatcher kind 17).
 */
@Composable
fun AiCoachScreen(viewModel: AiCoachViewModel, contentPadding: PaddingValues) {
    val state = viewModel.state.collectAsState()
    LaunchedEffect(viewModel) { viewModel.loadInsights() }
    val onRetry = remember(viewModel) { { viewModel.loadInsights(true) } }
    Box(Modifier.fillMaxSize().padding(contentPadding)) {
        AiCoachContent(state.value, onRetry)
    }
}

/** The AI Coach panel (ComposeLambda2 kind 4): loading, error with retry, or the coach cards. */
@Composable
private fun AiCoachContent(state: AiCoachUiState, onRetry: () -> Unit) {
    val isLoading = state.loading
    val highlights = state.insights
    val snapshot: AiSnapshotDto? = state.snapshot
    // The loading view appears only while there are no highlights yet. Once
    // highlights exist, the list branch runs even if isLoading or error is set.
    if (isLoading && highlights.isEmpty()) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Spacer(Modifier.padding(8.dp))
            val statusMessage = state.loadingMessage
            // Falls back to a fixed message when statusMessage is null.
            Text(statusMessage ?: "Gathering your study insights\u2026")
        }
    } else if (state.error != null && highlights.isEmpty()) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            Alignment.CenterHorizontally,
        ) {
            Text("We couldn\u2019t fetch your AI Coach insights", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Text(state.error)
            // onRetry is wired here and is also passed into the list content, so retry
            // stays reachable from both views.
            Button(onClick = onRetry, content = AiCoachLambdas.retryButtonContent)
        }
    } else {
        // The cards below are built from snapshot and cached until snapshot
        // changes. state.highlights only decides which branch runs, not what the
        // cards say.
        val cardList = remember(snapshot) {
            // A null snapshot gives an empty card list, not the loading view; that
            // choice was already made by isLoading and highlights.
            if (snapshot == null) emptyList() else snapshotCards(snapshot)
        }
        // This is null when snapshot or its meta is null. It is still used as a
        // key for rebuilding the list content.
        val generated_at = snapshot?.meta?.generated_at
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The list content (ListContentLambda): the check-in card over the snapshot's cards, the
            // stand-in's insights, the error of a failed refresh and the retry/refresh button.
            item {
                Card(Modifier.fillMaxWidth()) {
                    with(AiCoachCard(cardList, state.loading, state.loadingMessage, generated_at)) { Content() }
                }
            }
            items(highlights) { insight ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(insight.title, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
                        Text(insight.summary, style = MaterialTheme.typography.bodyMedium)
                        insight.detail?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
            state.error?.let { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
            item {
                val button = if (state.error != null) CoachButtonContent.RETRY else CoachButtonContent.REFRESH
                OutlinedButton(onClick = onRetry, enabled = !state.loading) { with(button) { Content() } }
            }
        }
    }
}

/** The coach cards of a snapshot, one per section present, at most four. */
private fun snapshotCards(snapshot: AiSnapshotDto): List<CoachHighlight> {
    val list = ArrayList<CoachHighlight>()
    val reading = snapshot.reading
    if (reading != null) {
        val estimated_level = reading.estimated_level
        val books = reading.level_distribution?.books
        // Null counts are not possible here because books.values are
        // summed as Ints. A missing map leaves the total at 0.
        // Example: {A1=3, B1=5} gives 8.
        var totalBooks = 0
        if (books != null) {
            for (count in books.values) {
                totalBooks += count
            }
        }
        val body = if (estimated_level != null)
            "Your reading is tracking around $estimated_level."
        else
            "Keep reading in Spanish to unlock your personalised level."
        // With a total of 0, the detail line is dropped even when the
        // map exists but is empty.
        val levelBooks = if (totalBooks > 0) reading.level_distribution?.books else null
        // Only the first two entries after LevelCountComparator
        // sorting are listed, each formatted by TransformLambda(13).
        val detail = if (levelBooks != null) {
            "Library mix: " + levelBooks.entries
                    .sortedWith(LevelCountComparator())
                    .take(2)
                    .joinToString { "${it.key} (${it.value})" }
        } else {
            null
        }
        list.add(CoachHighlight("Reading", body, detail))
    }
    val vocabulary = snapshot.vocabulary
    if (vocabulary != null) {
        // Missing totals read as 0, so the body always has numbers,
        // e.g. "You’ve logged 0 flashcards. 0 are waiting…".
        val totalWords = vocabulary.total_words ?: 0
        val dueCount = vocabulary.due_count ?: 0
        val mastery_rate = vocabulary.mastery_rate
        // mastery_rate is treated as a fraction: 0.874 × 100 = 87.4,
        // which rounds to 87. A null rate drops the detail line.
        val retention = if (mastery_rate != null) (mastery_rate * 100).roundToInt() else null
        val body = "You\u2019ve logged $totalWords flashcards. $dueCount" +
                " are waiting for review today."
        val detail = if (retention != null)
            "Retention rate sits around $retention%\u2014steady sessions keep this climbing."
        else
            null
        list.add(CoachHighlight("Vocabulary", body, detail))
    }
    val speaking = snapshot.speaking
    if (speaking != null) {
        // A null session count is treated as 0, which switches the
        // body to the start-a-session prompt.
        val sessions = speaking.sessions_last_7_days ?: 0
        val avg_accuracy = speaking.avg_accuracy
        // Same fraction-to-percent rounding as retention: 0.815
        // becomes 82.
        val accuracy = if (avg_accuracy != null) (avg_accuracy * 100).roundToInt() else null
        val body = if (sessions > 0)
            "You practised speaking $sessions time(s) this week."
        else
            "Start a speaking session to train pronunciation and confidence."
        val detail = if (accuracy != null)
            "Average accuracy around $accuracy%\u2014aim for 80%+."
        else
            null
        list.add(CoachHighlight("Speaking", body, detail))
    }
    val lookup = snapshot.lookup
    if (lookup != null) {
        val total_lookups = lookup.total_lookups
        // A null total is printed as 0.
        val body = "You looked up ${total_lookups ?: 0} word(s) in the last 30 days."
        val top_repeated_words = lookup.top_repeated_words
        val words = if (top_repeated_words != null) {
            // Entries with a null or blank word are removed before
            // joining. If none remain, the joined string is empty and
            // the detail becomes null through takeUnless below.
            top_repeated_words.filter {
                val word = it.word
                word != null && !word.isBlank()
            }.joinToString { "${it.word} (${it.count ?: 0})" }
        } else {
            null
        }
        val detail = words?.takeUnless { it.isBlank() }?.let { "Words to lock in: $it" }
        list.add(CoachHighlight("Lookups", body, detail))
    }
    val audiobook = snapshot.audiobook
    if (audiobook != null) {
        // A null value is treated as 0.0 and shows the play prompt
        // instead of a duration.
        val minutes = audiobook.minutes_last_week ?: 0.0
        val body = if (minutes > 0.0)
            "You've listened for ${String.format(Locale.US, "%.1f", minutes)}" +
                    " minutes this week."
        else
            "Press play on an audiobook to build listening stamina."
        val active_title = audiobook.active_title
        val detail = if (active_title != null) "Current book: $active_title" else null
        list.add(CoachHighlight("Audiobook", body, detail))
    }
    val phrases = snapshot.phrases
    if (phrases != null) {
        val total_phrase_sets = phrases.total_phrase_sets
        val body = "Phrase packs studied: ${total_phrase_sets ?: 0}. Refresh one this week."
        // An empty weak_phrases list is treated like null, so no
        // "Focus phrases:" line is shown.
        val weakPhrases = phrases.weak_phrases?.takeUnless { it.isEmpty() }
        val detail = if (weakPhrases != null) {
            "Focus phrases: " + weakPhrases.joinToString { "\u201c$it\u201d" }
        } else {
            null
        }
        list.add(CoachHighlight("Phrases", body, detail))
    }
    // Sections are added in a fixed order (Reading, Vocabulary,
    // Speaking, Lookups, Audiobook, Phrases), and only the first four
    // present are kept. Audiobook and Phrases therefore appear only
    // when an earlier section is null.
    return list.take(4)
}
