package app.conversation

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.playback.LoadingMessage
import app.session.PhraseSession
import app.session.PhraseSessionTracker
import app.session.PracticePhrase
import conversation.ConversationThemesEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref

/** The locale the speech engine starts in; turns without their own locale default to es-ES too. */
val speechLocale: Locale = Locale.forLanguageTag("es-ES")

/** The locale a turn is spoken in when the engine lacks the turn's own: Spanish without a region. */
val fallbackSpeechLocale: Locale = Locale.forLanguageTag("es")

/**
 * The conversation route (vocabulary/conversation/{themeId}): the theme's dialogue, each line with
 * "Play line", spoken by the text-to-speech engine; every line played counts in the phrase session.
 */
@Composable
fun ConversationRoute(navController: NavController, themeId: String, contentPadding: PaddingValues) {
    val context = LocalContext.current
    val entryPoint = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, ConversationThemesEntryPoint::class.java)
    }
    val repository = remember(entryPoint) { entryPoint.conversationThemeRepository() }
    val sessionTracker = remember(entryPoint) { entryPoint.phraseSessionTracker() }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val theme = remember { mutableStateOf<ConversationTheme?>(null) }
    LaunchedEffect(repository, themeId) {
        LoadConversationCoroutine(repository, themeId, loading, error, theme).invoke(this)
    }

    val ttsState = remember { mutableStateOf<TextToSpeech?>(null) }
    DisposableEffect(context) {
        val ttsHolder = Ref.ObjectRef<TextToSpeech?>()
        ttsHolder.element = TextToSpeech(context, TtsInitListener(ttsHolder, ttsState))
        onDispose {
            // Null-safe calls let disposal run before an engine was ever created; stop is
            // called before shutdown releases it.
            ttsHolder.element?.stop()
            ttsHolder.element?.shutdown()
            ttsState.value = null
        }
    }

    // The phrase session starts with the loaded theme and is sent when the route leaves.
    LaunchedEffect(theme.value) { startPhraseSession(theme.value, sessionTracker) }
    DisposableEffect(sessionTracker) { onDispose { sessionTracker.finishSession() } }

    val loaded = theme.value
    when {
        loading.value -> LoadingMessage("Loading conversation\u2026", Modifier.fillMaxSize().padding(contentPadding))
        loaded == null -> Text(
            error.value ?: "Conversation not found",
            Modifier.padding(contentPadding).padding(16.dp),
            color = MaterialTheme.colorScheme.error,
        )
        else -> ThemeContent(loaded, contentPadding, sessionTracker) { turn -> speakTurn(ttsState, turn) }
    }
}

/** The theme's title, scenario and grammar focus, its turns in order and its tips. */
@Composable
private fun ThemeContent(
    theme: ConversationTheme,
    contentPadding: PaddingValues,
    sessionTracker: PhraseSessionTracker?,
    onItemSelected: (ChoiceItem) -> Unit,
) {
    Column(
        Modifier.fillMaxSize().padding(contentPadding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(theme.title, style = MaterialTheme.typography.headlineSmall)
        if (theme.scenario.isNotBlank()) {
            Text(theme.scenario, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        if (theme.grammarFocus.isNotBlank()) {
            Text("Grammar focus: ${theme.grammarFocus}", style = MaterialTheme.typography.labelLarge)
        }
        theme.turns.forEachIndexed { position, turn ->
            val onPlay = remember(sessionTracker, position, turn, onItemSelected) {
                ItemSelectionAction(sessionTracker, position, turn, onItemSelected)
            }
            ChoiceItemCard(turn) { onPlay.invoke() }
        }
        if (theme.tips.isNotEmpty()) {
            Text("Tips", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            theme.tips.forEach { tip -> Text("\u2022 $tip", style = MaterialTheme.typography.bodyMedium) }
        }
    }
}

/** One dialogue line: the speaker, the Spanish line with "Play line", the English gloss and the note. */
@Composable
fun ChoiceItemCard(item: ChoiceItem, onPlay: () -> Unit) {
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceColorAtElevation(2.dp),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(item.speaker, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            Text(item.spanish, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Text(item.english, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            item.note?.let { note ->
                Text(note, color = MaterialTheme.colorScheme.onSurfaceVariant, fontStyle = FontStyle.Italic, style = MaterialTheme.typography.bodySmall)
            }
            OutlinedButton(onClick = onPlay) { Text("Play line") }
        }
    }
}

/** Speaks the turn in its own locale, or in fallbackSpeechLocale where the engine lacks that one. */
private fun speakTurn(ttsState: MutableState<TextToSpeech?>, turn: ChoiceItem) {
    // With no engine yet, the request is dropped, not queued for later.
    val tts = ttsState.value ?: return
    val result = tts.setLanguage(turn.locale)
    // Unsupported or missing-data locales fall back to fallbackSpeechLocale.
    if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
        tts.setLanguage(fallbackSpeechLocale)
    }
    // QUEUE_FLUSH drops speech still queued or playing, so a new phrase interrupts the
    // previous one.
    tts.speak(turn.text, TextToSpeech.QUEUE_FLUSH, null, "conversation-phrase")
}

/** Starts the tracker's session for a loaded theme (the phrases are its turns' texts). */
private fun startPhraseSession(theme: ConversationTheme?, tracker: PhraseSessionTracker?) {
    if (theme == null || tracker == null) return
    val themeId = theme.id
    // The start time is taken before the phrases are built.
    val instant = Instant.now()
    val current = tracker.currentSession
    // A new session is built only when none exists or the theme changed; the
    // same theme keeps the current session and its answers.
    if (current != null && current.themeId == themeId) return
    if (current != null) {
        // The old session for another theme is ended before it is
        // replaced.
        tracker.finishSession()
    }
    val phrases = LinkedHashMap<Int, PracticePhrase>()
    theme.turns.forEachIndexed { index, choice ->
        // Keys are positions in choices, so skipped entries leave gaps: if
        // the second choice's text comes out empty, keys are 0 and 2 and
        // phraseCount is 2.
        val text = choice.text.trim()
        if (text.isNotEmpty()) {
            phrases[index] = PracticePhrase(index, text)
        }
    }
    // Each session gets a new random id, even when the same theme is
    // started again.
    val sessionId = UUID.randomUUID().toString()
    tracker.currentSession = PhraseSession(
        sessionId, themeId, theme.category, phrases.size, theme.grammarFocus, ArrayList(theme.tips), instant, phrases, LinkedHashMap(),
    )
}
