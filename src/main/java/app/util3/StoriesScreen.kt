/*
 * Loads the day's story from StoriesViewModel and shows one of three states: a centred spinner
 * while loading, the story in a card with its audio panel, or an error or empty message. Word taps
 * go to a SelectionHandler that is given four remembered lookup holders, the container's root
 * offset and the scroll state. A SelectionPopup overlay reads those holders, and its dismiss
 * callback clears all four. The scroll state and coordinator come from the caller or are made
 * here, and are registered under the key "stories".
 */
package app.util3

import android.graphics.Typeface
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.audiobook.ui.StoriesAudioPanelCard
import app.reader2.ReaderFontOption
import app.ui.screen.RegisterScroll
import app.ui.screen.isRtlLanguage
import app.ui.scroll.LocalScrollCoordinator
import app.ui.scroll.ScrollCoordinator
import app.coroutines2.SelectionBounds
import app.stories.SelectionHandler
import app.vocabulary.ui.SelectionPopup
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.stories.StoriesViewModel

// The daily story screen, moved from AppUtils.kt (an R8 merge of library roles, left out of the build).

@Composable
fun StoriesScreen(
    contentPadding: PaddingValues,
    scrollCoordinator: ScrollCoordinator?,
    scrollState: ScrollState?,
    extraTopPadding: Dp
) {
    val viewModel = hiltViewModel<StoriesViewModel>()
    // Each view-model flow is collected as Compose State, so a new value recomposes only the parts
    // that read its value.
    val loading = viewModel.loading.collectAsState()
    val title = viewModel.title.collectAsState()
    val content = viewModel.content.collectAsState()
    val error = viewModel.error.collectAsState()
    val language = viewModel.language.collectAsState()
    val audioUrl = viewModel.audioUrl.collectAsState()
    val level = viewModel.level.collectAsState()
    // These four holders are shared by SelectionHandler, which receives all of them, and the
    // overlay, which reads showLookup, lookupTarget and lookupResult; lookupAnchor is only handed
    // to the handler and reset on dismiss.
    val showLookup = remember { mutableStateOf(false) }
    // Only the third element is read here, as the popup's word, and it is cast to String?, so it
    // must be a String or null.
    val lookupResult = remember { mutableStateOf<Triple<*, *, *>?>(null) }
    val lookupTarget = remember { mutableStateOf<SelectionBounds?>(null) }
    val lookupAnchor = remember { mutableStateOf<Any?>(null) }
    // Only its lookupService is used, passed through to the popup for the lookup and translation
    // buttons.
    val lookupViewModel = hiltViewModel<LookupViewModel>()
    // Keyed on Unit, so the story loads once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.loadDailyStory() }
    // Holds the root y, in whole pixels, of the scrolled story column; it is passed to
    // StoriesAudioPanelCard.
    val contentTop = remember { mutableStateOf(0) }
    // A scroll state is created only when the caller passes none; likewise, the
    // coordinator falls back to LocalScrollCoordinator.
    val activeScrollState = scrollState ?: rememberScrollState()
    val activeCoordinator = scrollCoordinator ?: LocalScrollCoordinator.current
    // Registers the active scroll state with the active coordinator under the key "stories".
    RegisterScroll(null, activeScrollState, "stories", activeCoordinator)
    val layoutDirection = LocalLayoutDirection.current
    val bottomPadding = contentPadding.calculateBottomPadding()
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Taken from the configuration, so this is the screen's width in dp, not the width of this
    // container.
    val screenWidth = configuration.screenWidthDp.dp
    // Stays at Offset.Zero until the box is first placed.
    val containerOffset = remember { mutableStateOf(Offset.Zero) }
    // The handler is rebuilt when width, scroll state or density change. The state holders
    // it writes are remembered once and keep their identity.
    val onWordTap = remember(screenWidth, activeScrollState, density) {
        SelectionHandler(
            screenWidth,
            activeScrollState,
            density,
            lookupResult,
            lookupAnchor,
            containerOffset,
            lookupTarget,
            showLookup
        )
    }
    val bodyStyle = remember {
        // Remembered without keys, so the audio card always gets the same sans-serif font option
        // instance.
        ReaderFontOption("stories-body", "Stories Body", FontFamily.SansSerif, { _: Any? -> Typeface.SANS_SERIF })
    }
    // Chooses both the lookup and the translate buttons in the popup below.
    val rtl = isRtlLanguage(language.value)
    // The container's root position is kept up to date for SelectionHandler.
    Box(Modifier.fillMaxSize().onGloballyPositioned { containerOffset.value = it.positionInRoot() }) {
        // While loading, the spinner replaces the whole scrolling column, and no story or message
        // is drawn.
        if (loading.value) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
                Spacer(Modifier.height(12.dp))
                Text(
                    "Loading today\u2019s story",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        } else {
            // The horizontal, top and bottom paddings come before verticalScroll, so they frame
            // the scrolling area. For example, a 64dp top inset plus an 8dp extraTopPadding gives
            // 72dp. The last modifier writes the root y into contentTop on each placement,
            // truncated to Int, so 240.6 px becomes 240.
            Column(
                Modifier.fillMaxSize()
                    .padding(
                        start = contentPadding.calculateStartPadding(layoutDirection),
                        end = contentPadding.calculateEndPadding(layoutDirection)
                    )
                    .padding(top = contentPadding.calculateTopPadding() + extraTopPadding)
                    .padding(bottom = bottomPadding)
                    .verticalScroll(activeScrollState)
                    .onGloballyPositioned { contentTop.value = it.positionInRoot().y.toInt() }
            ) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                    // A null story becomes an empty string, which sends the screen to the
                    // error or empty message.
                    val text = remember(content.value) { content.value ?: "" }
                    // A story made only of whitespace also counts as empty and falls through to
                    // the message branch.
                    if (!text.isBlank()) {
                        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
                            StoriesAudioPanelCard(
                                text,
                                bodyStyle,
                                onWordTap,
                                activeScrollState,
                                title,
                                audioUrl,
                                level,
                                contentTop
                            )
                        }
                    } else {
                        // A local copy lets the null and blank checks below use a single read of
                        // the error state.
                        val errorText = error.value
                        // A blank error counts as no error and shows the empty-story
                        // message.
                        if (errorText != null && !errorText.isBlank()) {
                            Text(
                                error.value ?: "Error loading story",
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        } else {
                            Text(
                                "No story available today.",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
                // Sits inside the scrolling column, so it adds 24dp of space after the card or
                // message at the end of the scroll.
                Spacer(Modifier.height(24.dp))
            }
        }
        // This box is drawn after the content, so the lookup overlay sits above it in both
        // the loading and loaded states.
        Box(Modifier.matchParentSize(), propagateMinConstraints = true) {
            // With no lookup result, the word is empty.
            val word = (lookupResult.value?.third as String?) ?: ""
            // Remembered without keys, since it only writes to remembered state holders
            // that stay the same across recompositions.
            val onDismiss = remember {
                {
                    lookupAnchor.value = null
                    showLookup.value = false
                    lookupResult.value = null
                    lookupTarget.value = null
                }
            }
            // In order, the arguments are: visible, bounds, word, dismiss, canComment true,
            // canCopy false, canLookup rtl, canTranslate rtl, onComment null, service, language
            // and modifier null. So "Look up" and "Translate" appear only for right-to-left story
            // languages, "Copy" is hidden, and "Comment" is not drawn without a callback.
            SelectionPopup(
                showLookup.value,
                lookupTarget.value,
                word,
                onDismiss,
                true,
                false,
                rtl,
                rtl,
                null,
                lookupViewModel.lookupService,
                language.value,
                null
            )
        }
    }
}
