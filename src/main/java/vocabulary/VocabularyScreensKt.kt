/*
 * Builds the Compose screens for vocabulary study: a learn pager with pages for stats and the
 * daily goal, speaking practice and conversation themes, plus a flashcard review page.
 * VocabularyRoute collects FlashcardViewModel state and one-shot signals from the current
 * back-stack entry's saved state. It hands these to ModeTabs, which keeps a pager and the selected
 * LearnTab in step and picks the section composable for each page. ReviewRoute loads cards into
 * FlashcardPage, which flips between the front face and entry details and then takes a rating.
 * When the view model reports navigateBack, ReviewRoute sets a stats-refresh flag on the parent
 * entry and pops back, and VocabularyRoute reloads stats when it reads that flag. Each saved-state
 * key is reset after it has been handled, so it acts once.
 */
package vocabulary

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import app.playback.SecondarySpacing as AdaptiveSpacing
import app.playback.AudioPlayButton
import app.playback.TabbedScreenScaffold as LearnTabPager
import app.playback.LoadingMessage as LoadingState
import app.playback.PullRefreshContainer as PullToRefreshContainer
import app.playback.HeaderScaffold as ScreenScaffold
import app.playback.TabPage as TabItem
import app.conversation.ConversationTheme2 as ConversationTheme
import app.conversation.ConversationCache as ConversationThemeRepository
import conversation.ConversationThemesEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import practice.SpeakingPracticeContent
import vocabulary.FlashcardState as FlashcardUiState
import vocabulary.FlashcardStats as VocabularyStats
import vocabulary.ReviewGrade as ReviewRating
import vocabulary.VocabularyBookExample as BookReference

/**
 * Horizontal padding inside the stats, speaking and conversation-theme pages. It is applied after
 * each page's start and end insets, so it adds to them rather than replacing them.
 */
internal val CardSpacing = 12.dp

// ══════════════════════════════════════════════════════════════════════════════
// MILESTONE CELEBRATION CARD
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun showMilestone(text: String, stats: VocabularyStats?, onDismiss: () -> Unit) {
    // The banner appears only when the highlight text is "milestone" in any letter case, for
    // example "Milestone" or "MILESTONE". Any other value returns before anything is composed.
    val normalized = text.lowercase(Locale.ROOT)
    if (normalized != "milestone") return

    // Null stats count as zero mastered words, which selects the streak wording. A masteredCount
    // of 42 gives "You've mastered 42 words. Celebrate the progress!".
    val masteredCount = stats?.masteredCount ?: 0
    val title = if (masteredCount > 0) {
        "You've mastered $masteredCount words. Celebrate the progress!"
    } else {
        "Your study streak just hit a new milestone."
    }
    Surface(
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the message only the width left after the Dismiss button, so long
            // text wraps instead of pushing the button out of the row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = onDismiss) {
                Text(text = "Dismiss")
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// CONVERSATION THEME CARDS — compact browse entry points
// ══════════════════════════════════════════════════════════════════════════════

private suspend fun loadThemes(
    repository: ConversationThemeRepository,
    error: MutableState<String?>,
    themes: MutableState<List<ConversationTheme>?>,
    forceRefresh: Boolean,
) {
    // The previous error is cleared before the request, so a retry that succeeds shows no stale
    // message. themes is written only on success, so a failed refresh leaves the last loaded list
    // in place beside the new error.
    error.value = null
    try {
        val result = if (forceRefresh) repository.refreshCatalog() else repository.loadCatalog()
        themes.value = result
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Throwable) {
        // Any other failure becomes a display message, with a fixed fallback when the exception
        // carries no message.
        error.value = e.message ?: "Unable to load themes"
    }
}

// Subtitle is only resolved for cards that carry senses: the primary sense first,
// otherwise the first non-empty line of the definition.
private fun resolveSubtitle(theme: VocabularyCard?): String? {
    // A missing card, or a card with no compact homonyms, gets no subtitle at all, even when it
    // has a translation or definitions.
    if (theme == null || theme.compactHomonyms.isEmpty()) return null
    val summaryMatch = stripBulletPrefix(theme.primaryTranslation)
    if (!summaryMatch.isNullOrEmpty()) return summaryMatch
    // Fallback path: split definitions into lines, trim each and take the first non-empty one.
    // Null definitions, or only blank lines, pass null into stripBulletPrefix, which returns null.
    val bulletFromContent = theme.definitions?.lineSequence()
        ?.map { line -> line.trim() }
        ?.firstOrNull { it.isNotEmpty() }
        .let(::stripBulletPrefix)
    if (!bulletFromContent.isNullOrEmpty()) return bulletFromContent
    return null
}

/**
 * Strips whitespace and any run of dash, en dash or bullet characters from both ends, trimming
 * again after each pass. For example, " - hello • " becomes "hello" and "--x" becomes "x".
 * Characters inside the text are kept, and null stays null.
 */
private fun stripBulletPrefix(text: String?): String? =
    text
        ?.trim()
        ?.trimStart('-', '–', '•')
        ?.trim()
        ?.trimEnd('•', '-', '–')
        ?.trim()

/**
 * Builds card colors whose disabled state reuses the enabled container and content colors, so a
 * disabled card looks the same as an enabled one.
 */
@Composable
fun cardColors(
    container: Color,
    contentColor: Color,
): CardColors = CardDefaults.cardColors(
    containerColor = container,
    contentColor = contentColor,
    disabledContainerColor = container,
    disabledContentColor = contentColor,
)

@Composable
fun LevelBadge(level: String) {
    // The level is trimmed and upper-cased before matching and before display. So " b2" shows as
    // "B2" in the secondary-container colors, while an unknown value such as "native" shows as
    // "NATIVE" in the surface-variant colors.
    val normalized = level.trim().uppercase(Locale.ROOT)
    // This local helper only pairs the two colors, so each branch yields a container/content pair
    // that can be destructured.
    fun colors(container: Color, content: Color) = container to content
    val (containerColor, contentColor) = when (normalized) {
        "A1", "A2" -> colors(
            MaterialTheme.colorScheme.primaryContainer,
            MaterialTheme.colorScheme.onPrimaryContainer,
        )
        "B1", "B2" -> colors(
            MaterialTheme.colorScheme.secondaryContainer,
            MaterialTheme.colorScheme.onSecondaryContainer,
        )
        "C1", "C2" -> colors(
            MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer,
        )
        else -> colors(
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = 2.dp,
    ) {
        Text(
            text = normalized,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
private fun ConversationCount(title: String, count: Int, onClick: () -> Unit) {
    // The singular label is used only for exactly one: 1 reads "1 conversation" and 0 reads "0
    // conversations".
    val label = if (count == 1) "conversation" else "conversations"
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surfaceColorAtElevation(2.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            Text(
                text = "$count $label",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun ThemeCard(theme: ConversationTheme, onOpen: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onOpen),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surfaceColorAtElevation(2.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(text = theme.title, style = MaterialTheme.typography.titleMedium)
            // The scenario is shown under the title with no blank check, so an empty scenario
            // still adds an empty text line and its spacing.
            theme.scenario.let { summary ->
                Text(
                    text = summary,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

@Composable
private fun StruggledWordsDialog(count: Int, onReview: () -> Unit, onDismiss: () -> Unit) {
    // The count appears in both the title and the confirm button. Confirming calls onReview, while
    // Not now and a dismiss request both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onReview) {
                Text(text = "Review $count")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "Not now")
            }
        },
        icon = {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
        },
        title = {
            Text(text = "$count struggled words")
        },
    )
}

// ══════════════════════════════════════════════════════════════════════════════
// FLASHCARD CARD CONTENT
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun BookGroupedList(details: List<BookReference>) {
    // groupBy keeps groups in the order their first example appears. Examples with a null book
    // title are collected under "Unknown Book", while blank titles form their own group.
    val grouped = details.groupBy { it.bookTitle ?: "Unknown Book" }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = "From your books",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            grouped.forEach { (title, items) ->
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        items.forEach { item ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The chapter label and the quoted text are each shown only when
                                // non-blank, so an example with neither still takes an empty row
                                // in the spacing.
                                item.chapter?.takeIf { it.isNotBlank() }?.let {
                                    Text(
                                        text = "Ch. $it",
                                        modifier = Modifier.padding(top = 2.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                                item.original?.takeIf { it.isNotBlank() }?.let {
                                    // weight(1f) lets the quote wrap in the width left after the
                                    // chapter label, instead of pushing it aside.
                                    Text(
                                        text = "— $it",
                                        modifier = Modifier.weight(1f),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EntryDetails(theme: VocabularyCard) {
    // The detail face scrolls inside the card because the card sets only a minimum height, so the
    // book list can grow taller than the visible area.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 28.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        val bookDetails = theme.bookExamples
        // The unavailable message is composed every time, ahead of any book examples.
        DetailUnavailableMessage()
        if (bookDetails.isNotEmpty()) {
            BookGroupedList(bookDetails)
        }
    }
}

// Front of the card until revealed, entry details afterwards.
@Composable
private fun FlashcardCard(
    card: VocabularyCard,
    subtitle: String?,
    revealed: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The minimum height keeps both faces at least 320.dp tall. animateContentSize animates the
    // height change when the card switches between the front and the details.
    Card(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = 320.dp)
            .animateContentSize(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.elevatedCardColors(),
    ) {
        // revealed alone picks the face, and the caller's onClick toggles it, so a tap flips the
        // card in both directions.
        if (revealed) {
            EntryDetails(card)
        } else {
            FlashcardContent(card, subtitle)
        }
    }
}

@Composable
private fun DetailUnavailableMessage() {
    Text(
        text = "Detailed dictionary entry unavailable.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

// ══════════════════════════════════════════════════════════════════════════════
// MESSAGE CONTENT
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun MessageWithActions(
    text: String,
    primaryAction: () -> Unit,
    secondaryAction: (() -> Unit)?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The primary action is always labelled "Refresh", whatever the message says.
        OutlinedButton(onClick = primaryAction) {
            Text(text = "Refresh")
        }
        // "Go back" appears only when a secondary action is given.
        if (secondaryAction != null) {
            TextButton(onClick = secondaryAction) {
                Text(text = "Go back")
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// HELPERS
// ══════════════════════════════════════════════════════════════════════════════

// Front face: word, audio and level badge, phonetic and the resolved subtitle.
@Composable
private fun FlashcardContent(
    item: VocabularyCard,
    subtitle: String?,
) {
    // The first non-null of the three audio URLs, in that order, feeds the play button. With none
    // of them, no button is drawn.
    val fallbackPhonetic = item.audioUrl ?: item.audioUkUrl ?: item.audioUsUrl
    val level = item.difficultyLevel
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = item.word,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
            )
            // && binds tighter than ||, so the row shows when audio exists or the level is
            // non-blank. A blank level with no audio hides the whole row.
            if (fallbackPhonetic != null || level != null && !level.isBlank()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (fallbackPhonetic != null) {
                        Box(modifier = Modifier.size(40.dp)) {
                            AudioPlayButton(
                                fallbackPhonetic,
                                Modifier.fillMaxSize(),
                                "Play pronunciation audio",
                                "Stop pronunciation audio",
                                "FlashcardAudio",
                            )
                        }
                    }
                    level?.takeIf { !it.isBlank() }?.let {
                        LevelBadge(level = it)
                    }
                }
            }

            item.pronunciation?.takeIf { !it.isBlank() }?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            subtitle?.takeIf { !it.isBlank() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic),
                )
            }
        }

        // The weighted spacer pushes the tap hint to the bottom of the card. It has room because
        // of fillMaxSize and the card's 320.dp minimum height.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "Tap card or choose Reveal meaning",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
private fun SelectableRow(
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // Draws the full-width "Reveal meaning" button. The caller passes enabled = false while a
    // review is being submitted.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp),
        enabled = enabled,
    ) {
        Text(text = "Reveal meaning")
    }
}

@Composable
private fun RatingButtons(
    onRate: (ReviewRating) -> Unit,
    enabled: Boolean,
) {
    // The ratings are placed two per row, so RatingRow can split each row's width evenly between
    // its two buttons.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Row 1: Again | Hard
        RatingRow(ratings = listOf(ReviewRating.AGAIN, ReviewRating.HARD), enabled = enabled, onRate = onRate)
        // Row 2: Good  | Easy
        RatingRow(ratings = listOf(ReviewRating.GOOD, ReviewRating.EASY), enabled = enabled, onRate = onRate)
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// FLASHCARD PAGE
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun FlashcardPage(
    state: FlashcardUiState,
    onRate: (ReviewRating) -> Unit,
    onShowAnswer: (VocabularyCard) -> Unit,
    onRefresh: () -> Unit,
    onExit: () -> Unit,
    onReviewStruggled: () -> Unit,
    onDismissStruggled: () -> Unit,
    contentPadding: PaddingValues,
    spacing: AdaptiveSpacing,
) {
    // Local names for the view-model state: error doubles as the session message, and loading
    // marks both the first load and a submission in progress.
    val item = state.card
    val sessionLabel = state.error
    val struggledCount = state.failedReviewPendingCount
    val reviewingStruggled = state.reviewingFailedCards
    val showDialog = state.showFailedReviewPrompt
    val isSubmitting = state.loading

    // Keyed on the card id, so each new card starts hidden. The effect below also resets it
    // whenever the id changes.
    val revealed = remember(item?.id) { mutableStateOf(false) }
    LaunchedEffect(item?.id) {
        revealed.value = false
    }
    // Seeded at once so the first frame already shows the subtitle. The effect keyed on the whole
    // card recomputes it when the card's content changes while its id stays the same.
    val subtitle = remember(item?.id) { mutableStateOf(resolveSubtitle(item)) }
    LaunchedEffect(item) {
        subtitle.value = resolveSubtitle(item)
    }
    val subtitleText = subtitle.value

    // Back is handled here only while the struggled-words dialog is hidden. While the dialog is
    // open, back goes to the dialog's dismiss request instead.
    BackHandler(enabled = !showDialog) { onExit() }

    // Horizontal padding is at least 16.dp: a spacing of 24 gives 24.dp, and 12 gives 16.dp.
    val horizontalPadding = if (spacing.horizontalPadding.dp > 16.dp) spacing.horizontalPadding.dp else 16.dp
    // Vertical spacing is at least 12.dp: any value at or below 12 uses 12.dp, and 20 uses 20.dp.
    val verticalSpacing = if (spacing.verticalSpacing.dp <= 12.dp) 12.dp else spacing.verticalSpacing.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .padding(horizontal = horizontalPadding)
            .padding(top = verticalSpacing, bottom = verticalSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
    ) {
        if (reviewingStruggled) {
            // The label shows struggledCount + 1, so a pending count of 2 reads "(3)".
            Text(
                text = "Reviewing struggled words (${struggledCount + 1})",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .heightIn(min = 320.dp),
            contentAlignment = Alignment.Center,
        ) {
            // There are three cases. With no card, a spinner shows while loading and the message
            // view shows otherwise. With a card, the card is shown with a spinner overlaid during
            // submission, and the buttons below are disabled.
            if (isSubmitting && item == null) {
                CircularProgressIndicator()
            } else if (item == null) {
                // The view-model error replaces the default text when present. Refresh calls
                // onRefresh and Go back calls onExit.
                MessageWithActions(
                    text = sessionLabel ?: "No cards due right now",
                    primaryAction = onRefresh,
                    secondaryAction = onExit,
                )
            } else {
                Box(modifier = Modifier.fillMaxSize()) {
                    FlashcardCard(
                        card = item,
                        subtitle = subtitleText,
                        revealed = revealed.value,
                        onClick = { revealed.value = !revealed.value },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // matchParentSize sizes the overlay to the card's Box without taking part in
                    // measuring it, so the spinner does not change the card's size.
                    if (isSubmitting) {
                        Box(
                            modifier = Modifier.matchParentSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(modifier = Modifier.size(36.dp))
                        }
                    }
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Before reveal, the column shows Reveal meaning and, outside struggled-word review,
            // Show answer, which passes the current card to onShowAnswer. After reveal, it shows
            // the four rating buttons.
            if (item != null) {
                if (!revealed.value) {
                    SelectableRow(onClick = { revealed.value = true }, enabled = !isSubmitting)
                    if (!reviewingStruggled) {
                        ShowAnswerButton(onShowAnswer = { onShowAnswer(item) })
                    }
                } else {
                    RatingButtons(onRate = onRate, enabled = !isSubmitting)
                }
            }

            // The error is shown here only while a card is on screen. With no card, it is already
            // the message text above, so it is not repeated.
            val statusMessage = sessionLabel?.takeIf { !it.isBlank() && item != null }
            statusMessage?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    // The dialog is composed outside the Column, so it is not part of the page's vertical layout.
    if (showDialog) {
        StruggledWordsDialog(struggledCount, onReviewStruggled, onDismissStruggled)
    }
}

@Composable
private fun ShowAnswerButton(
    onShowAnswer: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onShowAnswer) {
            Text(text = "Show answer")
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// SPEAKING MODE TABS
// ══════════════════════════════════════════════════════════════════════════════

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ModeTabs(
    stats: VocabularyStats?,
    statsLoading: Boolean,
    statsError: String?,
    padding: PaddingValues,
    selectedMode: LearnTab,
    onSelectMode: (LearnTab) -> Unit,
    onStartSession: () -> Unit,
    onOpenWordList: () -> Unit,
    onAddWord: () -> Unit,
    onOpenTheme: (ConversationTheme) -> Unit,
    speakingViewModel: SpeakingPracticeViewModel,
    onExitSpeaking: () -> Unit,
    onOpenSpeaking: () -> Unit,
    onRefreshStats: () -> Unit,
    highlight: String?,
    onDismissHighlight: () -> Unit,
    onClearUrgent: () -> Unit,
    vocabularyScroll: ScrollState,
    themesScroll: ScrollState,
    speakingScroll: ScrollState,
) {
    // Pages follow LearnTab ordinals, which serve as both pager page index and tab index.
    val modes = remember { LearnTab.values() }
    // The pager starts on the selected tab. The effect below moves it when the selection changes
    // from outside, such as a target tab from saved state, and does nothing if it is already on
    // that page.
    val pagerState = rememberPagerState(initialPage = selectedMode.ordinal) { modes.size }
    LaunchedEffect(selectedMode) {
        if (pagerState.currentPage != selectedMode.ordinal) {
            pagerState.animateScrollToPage(selectedMode.ordinal)
        }
    }
    // Each tab gets its page's scroll state: ordinal 0 uses vocabularyScroll, 1 uses
    // speakingScroll and 2 uses themesScroll. Any higher ordinal throws while the tab list is
    // built.
    val tabs = LearnTab.values().map { mode ->
        val scrollState = when (mode.ordinal) {
            0 -> vocabularyScroll
            1 -> speakingScroll
            2 -> themesScroll
            else -> throw NoWhenBranchMatchedException()
        }
        TabItem(mode.label, null, scrollState, false)
    }
    LearnTabPager(
        pagerState,
        tabs,
        padding,
        Modifier,
        0.dp,
        0.dp,
        0.dp,
        { index ->
            val mode = modes[index]
            // A change is reported only when the new page differs from the selection. This keeps
            // the pager, when it reaches the already-selected page, from setting the selection
            // again.
            if (mode != selectedMode) onSelectMode(mode)
        },
    ) { page, pagePadding ->
        // The page's padding carries the space above its content and the bottom inset.
        val topPadding = pagePadding.calculateTopPadding()
        val bottomPadding = pagePadding.calculateBottomPadding()
        // Page content follows the same ordinal mapping as the tabs, and any ordinal past 1 falls
        // to the themes page.
        when (modes[page].ordinal) {
            0 -> StatsSection(
                stats = stats,
                loading = statsLoading,
                error = statsError,
                onRefreshStats = onRefreshStats,
                onStartSession = onStartSession,
                onOpenWordList = onOpenWordList,
                onAddWord = onAddWord,
                highlight = highlight,
                onDismissHighlight = onDismissHighlight,
                onClearUrgent = onClearUrgent,
                scrollState = vocabularyScroll,
                padding = pagePadding,
                topPadding = topPadding,
                bottomPadding = bottomPadding,
            )
            1 -> SpeakingPracticeSection(
                scrollState = speakingScroll,
                padding = pagePadding,
                topPadding = topPadding,
                bottomPadding = bottomPadding,
                viewModel = speakingViewModel,
                onExitListeningMode = onExitSpeaking,
                onOpenSession = onOpenSpeaking,
            )
            else -> ConversationThemesSection(
                scrollState = themesScroll,
                padding = pagePadding,
                topPadding = topPadding,
                bottomPadding = bottomPadding,
                onOpenTheme = onOpenTheme,
            )
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// CONVERSATION THEMES SECTION
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun ConversationThemesSection(
    scrollState: ScrollState,
    padding: PaddingValues,
    topPadding: Dp,
    bottomPadding: Dp,
    onOpenTheme: (ConversationTheme) -> Unit,
) {
    val context = LocalContext.current
    // Gets the repository through a Hilt entry point on the application context. It is remembered
    // per context so recomposition does not look it up again.
    val repository = remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            ConversationThemesEntryPoint::class.java,
        ).conversationThemeRepository()
    }
    // themes stays null until the first successful load. error holds the last failure message, and
    // refreshing drives the pull-to-refresh indicator.
    val themes = remember { mutableStateOf<List<ConversationTheme>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val refreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // The first load uses loadCatalog (forceRefresh false) and runs once for each repository
    // instance.
    LaunchedEffect(repository) {
        loadThemes(repository, error, themes, false)
    }

    val layoutDirection = LocalLayoutDirection.current
    val startPadding = padding.calculateLeftPadding(layoutDirection)
    val endPadding = padding.calculateRightPadding(layoutDirection)
    val scaffoldBottom = padding.calculateBottomPadding()
    // The bottom space is the larger of the scaffold's bottom inset and the page's bottom padding,
    // plus 8.dp. With a scaffold of 56 and a page of 80, that is 56 + 24 + 8 = 88.dp. With a page
    // of 40, it is 56 + 0 + 8 = 64.dp.
    val contentBottom = scaffoldBottom + (bottomPadding - scaffoldBottom).coerceAtLeast(0.dp) + 8.dp

    // The full-screen loading view shows only before anything has arrived. Once themes or an error
    // exist, or a pull refresh is running, the refreshable list is shown instead.
    if (themes.value == null && error.value == null && !refreshing.value) {
        LoadingState(
            "Loading conversation themes\u2026",
            Modifier
                .fillMaxSize()
                .padding(start = startPadding, end = endPadding)
                .padding(horizontal = CardSpacing)
                .padding(top = topPadding, bottom = contentBottom),
        )
    } else {
        PullToRefreshContainer(
            refreshing.value,
            {
                // A pull calls refreshCatalog through forceRefresh. The refreshing flag is set
                // before the call and cleared after it, so the indicator lasts as long as the
                // call.
                scope.launch {
                    refreshing.value = true
                    loadThemes(repository, error, themes, true)
                    refreshing.value = false
                }
            },
            Modifier
                .fillMaxSize()
                .padding(start = startPadding, end = endPadding),
        ) {
            // verticalScroll comes before the inner padding, so the top and bottom padding scroll
            // with the content. The start and end insets on the container stay fixed.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = CardSpacing)
                    .padding(top = topPadding, bottom = contentBottom),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // An error is shown above the list, and themes from the last successful load stay
                // listed below it.
                error.value?.let { message ->
                    Text(
                        text = message,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                themes.value.orEmpty().forEach { theme ->
                    ThemeCard(theme = theme, onOpen = { onOpenTheme(theme) })
                }
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// DAILY GOAL CARD
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun DailyGoalCard(
    stats: VocabularyStats,
    onStartSession: () -> Unit,
    onClearUrgent: () -> Unit,
) {
    val dueCount = stats.dueCount
    // Today's count is new plus relearn plus review counts. Only when that sum is zero or less
    // does it fall back to reviewsTodayCount.
    var sessionCount = stats.newTodayCount + stats.relearnTodayCount + stats.reviewTodayCount
    if (sessionCount <= 0) sessionCount = stats.reviewsTodayCount
    // The goal is fixed at 30. For example, new 5 + relearn 2 + review 10 = 17, giving progress 17
    // and remaining 13. With 40 cards due, sessionSize is 13, and the bar shows 17/30 ≈ 0.57.
    // Values above 30 are capped at 30 and negatives at 0.
    val progress = sessionCount.coerceIn(0, 30)
    val remaining = (30 - progress).coerceAtLeast(0)
    val sessionSize = minOf(dueCount, remaining)
    val progressValue = progress.toFloat() / 30
    val streak = stats.currentStreakDays.coerceAtLeast(0)
    // Start is enabled only when cards are due and the goal is not yet met. At progress 30,
    // remaining is 0, so the button is disabled even when cards are due.
    val canStart = sessionSize > 0

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "Today's goal",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(
                    text = "$progress / 30",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
                if (progress >= 30) {
                    Text(
                        text = "Goal met!",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    text = "Streak",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(
                    text = streak.toString(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
        LinearProgressIndicator(
            progress = { progressValue },
            modifier = Modifier.fillMaxWidth(),
        )
        // The urgent request is cleared before navigating into the review session.
        Button(
            onClick = {
                onClearUrgent()
                onStartSession()
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp),
            enabled = canStart,
        ) {
            Text(text = if (canStart) "Start review" else "Nothing due right now")
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// CATEGORY SELECTION
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun EmptyCategoryState(
    categories: List<String>,
    selectedCategory: String?,
    onSelectCategory: (String) -> Unit,
) {
    // Shows one chip per category in list order, marked selected when it equals selectedCategory,
    // so a null selection marks none. The chips scroll sideways instead of wrapping.
    SectionCard(title = "Pick a category to explore real dialogs and grammar cues") {
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            categories.forEach { category ->
                FilterChip(
                    selected = category == selectedCategory,
                    onClick = { onSelectCategory(category) },
                    label = { Text(text = category) },
                )
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// MAIN APP ENTRY POINT — VocabularyRoute
// ══════════════════════════════════════════════════════════════════════════════

@Composable
fun VocabularyRoute(
    navController: NavController,
    padding: PaddingValues,
) {
    // Both view models come from hiltViewModel's default owner. The three scroll states are held
    // here so each page keeps its position when the user switches tabs.
    val flashcardViewModel: FlashcardViewModel = hiltViewModel()
    val speakingViewModel: SpeakingPracticeViewModel = hiltViewModel()
    val state = flashcardViewModel.state.collectAsState()
    val vocabularyScroll = rememberScrollState()
    val themesScroll = rememberScrollState()
    val speakingScroll = rememberScrollState()

    // The current entry's saved-state keys are the inbound signals: target tab, stats refresh
    // flag, highlight, urgent request and scroll-to-top event. Each one is reset below after it
    // has been handled.
    val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
    // The initial tab comes from learn_target_tab. A missing or null value falls back to
    // VOCABULARY, and so does an unknown name, because valueOf throws and runCatching turns that
    // into null.
    val initialTab = remember(savedStateHandle) {
        savedStateHandle?.get<String>("learn_target_tab")
            ?.let { name -> runCatching { LearnTab.valueOf(name) }.getOrNull() }
            ?: LearnTab.VOCABULARY
    }
    // rememberSaveable keeps the selected tab across configuration changes. The destructured
    // setter is passed on as onSelectMode.
    val (selectedTab, onSelectTab) = rememberSaveable { mutableStateOf(initialTab) }

    // Without a saved-state handle, a constant null flow keeps collection the same as in the
    // normal case.
    val targetTabFlow: StateFlow<String?> = remember(savedStateHandle) {
        savedStateHandle?.getStateFlow<String?>("learn_target_tab", null) ?: MutableStateFlow(null)
    }
    val targetTab = targetTabFlow.collectAsStateWithLifecycle()
    val refreshStatsFlow: StateFlow<Boolean> = remember(savedStateHandle) {
        savedStateHandle?.getStateFlow("flashcard_refresh_stats", false) ?: MutableStateFlow(false)
    }
    val refreshStats = refreshStatsFlow.collectAsStateWithLifecycle()
    // This flow is not remembered, unlike the others. With no handle, scrollToTop is null and the
    // scroll effect does nothing.
    val scrollToTopFlow = navController.currentBackStackEntry?.savedStateHandle
        ?.getStateFlow<Long?>("navigation_scroll_to_top_event", null)
    val scrollToTopEvent = scrollToTopFlow?.collectAsStateWithLifecycle()
    val scrollToTop = scrollToTopEvent?.value

    // A new target name switches the tab and then clears the key. Clearing re-runs the effect with
    // null, which returns at once. Unknown names are ignored but still cleared.
    LaunchedEffect(targetTab.value) {
        val target = targetTab.value ?: return@LaunchedEffect
        runCatching { LearnTab.valueOf(target) }.getOrNull()?.let(onSelectTab)
        savedStateHandle?.set<String>("learn_target_tab", null)
    }

    // These are copied into saveable local state, so the banner and the urgent flag survive
    // configuration changes after their saved-state keys have been reset.
    val highlight = rememberSaveable { mutableStateOf<String?>(null) }
    val urgentRequested = rememberSaveable { mutableStateOf(false) }
    val highlightFlow = remember(savedStateHandle) {
        savedStateHandle?.getStateFlow<String?>("flashcard_highlight", null)
    }
    val urgentFlow = remember(savedStateHandle) {
        savedStateHandle?.getStateFlow("flashcard_urgent", false)
    }
    // Each non-null highlight is moved into local state and the key is reset to null, so the same
    // value is not applied again when the flow is collected again.
    LaunchedEffect(highlightFlow) {
        highlightFlow?.collect { value ->
            if (value != null) {
                highlight.value = value
                savedStateHandle?.set<String>("flashcard_highlight", null)
            }
        }
    }
    // Uses the same one-shot pattern for urgent: a true value sets the local flag and the key is
    // reset to false.
    LaunchedEffect(urgentFlow) {
        urgentFlow?.collect { value ->
            if (value) {
                urgentRequested.value = true
                savedStateHandle?.set("flashcard_urgent", false)
            }
        }
    }
    // Stats load once when the route enters composition, separately from the refresh flag.
    LaunchedEffect(Unit) {
        flashcardViewModel.refreshStats()
    }
    // The refresh flag, which ReviewRoute sets when a session ends, triggers a reload and is reset
    // to false, so each request runs once.
    LaunchedEffect(refreshStats.value) {
        if (refreshStats.value) {
            flashcardViewModel.refreshStats()
            savedStateHandle?.set("flashcard_refresh_stats", false)
        }
    }
    // Keyed on both the event and the selected tab. It scrolls the current tab's page to the top,
    // using the same ordinal mapping as ModeTabs, then clears the event so it does not repeat.
    LaunchedEffect(scrollToTop, selectedTab) {
        if (scrollToTop != null) {
            when (selectedTab.ordinal) {
                0 -> vocabularyScroll.animateScrollTo(0)
                1 -> speakingScroll.animateScrollTo(0)
                else -> themesScroll.animateScrollTo(0)
            }
            navController.currentBackStackEntry?.savedStateHandle
                ?.set<Long>("navigation_scroll_to_top_event", null)
        }
    }

    val flashcardState = state.value
    // Theme ids pass through Uri.encode before being added to the route, so characters such as '/'
    // stay inside one path segment. Leaving speaking practice switches back to the vocabulary tab.
    ModeTabs(
        stats = flashcardState.stats,
        statsLoading = flashcardState.statsLoading,
        statsError = flashcardState.statsError,
        padding = padding,
        selectedMode = selectedTab,
        onSelectMode = onSelectTab,
        onStartSession = { navController.navigate("vocabulary_review") },
        onOpenWordList = { navController.navigate("vocabulary_words") },
        onAddWord = { navController.navigate("vocabulary_add_word") },
        onOpenTheme = { theme -> navController.navigate("vocabulary/conversation/" + android.net.Uri.encode(theme.id)) },
        speakingViewModel = speakingViewModel,
        onExitSpeaking = { onSelectTab(LearnTab.VOCABULARY) },
        onOpenSpeaking = { navController.navigate("vocabulary/speaking/session") },
        onRefreshStats = { flashcardViewModel.refreshStats() },
        highlight = highlight.value,
        onDismissHighlight = { highlight.value = null },
        onClearUrgent = { urgentRequested.value = false },
        vocabularyScroll = vocabularyScroll,
        themesScroll = themesScroll,
        speakingScroll = speakingScroll,
    )
}

@Composable
private fun SectionCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // A full-width card with the title and then the caller's content, in a 20.dp padded column
    // spaced 12.dp apart.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// REVIEW ROUTE
// ══════════════════════════════════════════════════════════════════════════════

@Composable
fun ReviewRoute(
    navController: NavController,
    parentEntry: NavBackStackEntry,
    padding: PaddingValues,
) {
    // The view model is scoped to parentEntry rather than to this review destination.
    val viewModel: FlashcardViewModel = hiltViewModel(parentEntry)
    val state = viewModel.state.collectAsState()
    // Requests the first card when the route enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadNext()
    }
    val sessionComplete = state.value.navigateBack
    LaunchedEffect(sessionComplete) {
        if (state.value.navigateBack == true) {
            // The stats-refresh flag is set before popping, so it is already in the parent's saved
            // state when that entry is shown again and VocabularyRoute collects the key.
            parentEntry.savedStateHandle["flashcard_refresh_stats"] = true
            navController.popBackStack()
            // navigateBack is the view model's one-shot signal (sessionComplete of the other
            // generation): cleared once handled, so the next session does not close at once.
            viewModel.onExitNavigationHandled()
        }
    }
    // The header action calls endSession instead of navigating. Popping happens in the effect
    // above once navigateBack turns true.
    ScreenScaffold("Review", { viewModel.endSession() }, contentPadding = padding) { contentPadding ->
        // The review page takes the default secondary-screen spacing.
        val spacing = AdaptiveSpacing.Default
        // Rating calls review, and Show answer calls reviewLater with the current card. Refresh
        // calls loadNext, while back and Go back call endSession. The dialog buttons start or skip
        // the failed-card session.
        FlashcardPage(
            state = state.value,
            onRate = viewModel::review,
            onShowAnswer = viewModel::reviewLater,
            onRefresh = viewModel::loadNext,
            onExit = viewModel::endSession,
            onReviewStruggled = viewModel::startFailedReviewSession,
            onDismissStruggled = viewModel::skipFailedReviewSession,
            contentPadding = contentPadding,
            spacing = spacing,
        )
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// SPEAKING PRACTICE SECTION
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun SpeakingPracticeSection(
    scrollState: ScrollState,
    padding: PaddingValues,
    topPadding: Dp,
    bottomPadding: Dp,
    viewModel: SpeakingPracticeViewModel,
    onExitListeningMode: () -> Unit,
    onOpenSession: () -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    val startPadding = padding.calculateLeftPadding(layoutDirection)
    val endPadding = padding.calculateRightPadding(layoutDirection)
    val scaffoldBottom = padding.calculateBottomPadding()
    // Uses the same bottom rule as the other pages, the larger of the scaffold inset and the page
    // padding, but with 16.dp added instead of 8.dp.
    val contentBottom = scaffoldBottom + (bottomPadding - scaffoldBottom).coerceAtLeast(0.dp) + 16.dp
    // The start and end insets sit outside the scroll, while the card padding and the top and
    // bottom space are inside it and scroll with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = startPadding, end = endPadding)
            .verticalScroll(scrollState)
            .padding(horizontal = CardSpacing)
            .padding(top = topPadding)
            .padding(bottom = contentBottom),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.Top),
    ) {
        // The page body is delegated entirely. Exiting listening mode switches back to the
        // vocabulary tab, and opening a session navigates to the speaking session route.
        SpeakingPracticeContent(viewModel, onExitListeningMode, onOpenSession)
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// STATS SECTION
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun StatsSection(
    stats: VocabularyStats?,
    loading: Boolean,
    error: String?,
    onRefreshStats: () -> Unit,
    onStartSession: () -> Unit,
    onOpenWordList: () -> Unit,
    onAddWord: () -> Unit,
    highlight: String?,
    onDismissHighlight: () -> Unit,
    onClearUrgent: () -> Unit,
    scrollState: ScrollState,
    padding: PaddingValues,
    topPadding: Dp,
    bottomPadding: Dp,
) {
    val layoutDirection = LocalLayoutDirection.current
    val startPadding = padding.calculateLeftPadding(layoutDirection)
    val endPadding = padding.calculateRightPadding(layoutDirection)
    val scaffoldBottom = padding.calculateBottomPadding()
    // Bottom space is the larger of the scaffold inset and the page padding, plus 8.dp, as on the
    // themes page.
    val contentBottom = scaffoldBottom + (bottomPadding - scaffoldBottom).coerceAtLeast(0.dp) + 8.dp
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = startPadding, end = endPadding)
            .verticalScroll(scrollState)
            .padding(horizontal = CardSpacing)
            .padding(top = topPadding)
            .padding(bottom = contentBottom),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
    ) {
        // The summary card, holding the banner, status and daily goal, comes first, followed by
        // the word list and add-word entries.
        StatsSummaryLine(
            stats = stats,
            loading = loading,
            error = error,
            onRefreshStats = onRefreshStats,
            onStartSession = onStartSession,
            highlight = highlight,
            onDismissHighlight = onDismissHighlight,
            onClearUrgent = onClearUrgent,
        )
        WordListCard(onClick = onOpenWordList)
        AddWordCard(onClick = onAddWord)
    }
}

@Composable
private fun WordListCard(onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
    ) {
        Text(
            text = "Browse your words",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

@Composable
private fun AddWordCard(onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
    ) {
        Text(
            text = "Add a word",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

@Composable
private fun RatingRow(
    ratings: List<ReviewRating>,
    enabled: Boolean,
    onRate: (ReviewRating) -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Each button gets half of the width left after the 12.dp gap, so a 360.dp row gives two
        // 174.dp buttons. A row with a single rating still uses half the width.
        val buttonWidth = (maxWidth - 12.dp) / 2
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            ratings.forEach { rating ->
                Button(
                    onClick = { onRate(rating) },
                    modifier = Modifier.width(buttonWidth),
                    enabled = enabled,
                ) {
                    // The enum name becomes title case: AGAIN reads "Again" and EASY reads "Easy".
                    Text(text = rating.name.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) })
                }
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// INTERNAL HELPERS
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun StatsSummaryLine(
    stats: VocabularyStats?,
    loading: Boolean,
    error: String?,
    onRefreshStats: () -> Unit,
    onStartSession: () -> Unit,
    highlight: String?,
    onDismissHighlight: () -> Unit,
    onClearUrgent: () -> Unit,
) {
    // summary is null when stats are missing, so the totals line is skipped.
    val summary = stats?.let {
        "Total: ${it.totalCount}  Mastered: ${it.masteredCount}  Learning: ${it.learningCount}"
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.outlinedCardColors(),
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The milestone banner comes first when a highlight is pending, and showMilestone
            // itself decides whether it draws anything.
            if (highlight != null) {
                showMilestone(highlight, stats, onDismissHighlight)
            }
            // The spinner appears alongside any existing stats or error instead of replacing them.
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
            // The error text comes with a Retry button that calls onRefreshStats.
            if (error != null) {
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
                TextButton(onClick = onRefreshStats) {
                    Text(text = "Retry")
                }
            }
            summary?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The daily goal needs stats, so nothing is drawn here until stats have loaded.
            if (stats != null) {
                DailyGoalCard(
                    stats = stats,
                    onStartSession = onStartSession,
                    onClearUrgent = onClearUrgent,
                )
            }
        }
    }
}
