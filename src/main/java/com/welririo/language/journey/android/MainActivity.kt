/*
 * Hosts the Compose app behind a session-token gate. Users without a stored token are sent to
 * LoginActivity with their launch extras copied across. Everyone else has the launch intent parsed
 * into a LaunchRequest, which is held in Compose state and handed to JourneyApp. onNewIntent
 * re-parses later intents into that same state, and a request carrying a play-shortcut id starts a
 * lifecycle-scoped collector that resumes an audiobook through the repository, player controller
 * and playback service. onStart and onStop bracket one analytics session on the injected tracker,
 * and onStop turns it into a queued "session" event.
 */
package com.welririo.language.journey.android

import app.session.AnalyticsSession as ActiveSession
import app.session.WordUsageTracker as SessionAnalyticsManager
import app.session.TimeFormats as SessionTimeFormatter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.navigation2.AppComponent2
import app.navigation2.MainActivityInjector
import app.navigation2.ViewModelKeyMap
import com.welririo.language.journey.android.auth.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import app.learner.data.SessionAnalyticsRequest as SessionEvent
import app.learner.data.SessionTokenStore as TokenStorage
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation2.FlashcardDeepLink
import app.navigation2.DeepLinkTarget as FlashcardTab
import app.navigation2.NavigationState as LaunchRequest
import app.audiobook.PlaybackController
import app.audiobook.AudiobookRepository
import util.IntentFlags
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.audiobook.ChapterPoint
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import com.welririo.language.journey.android.service.AudiobookPlaybackService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {

  // What Hilt's generated base class does: the activity component (which serves hiltViewModel())
  // and the injection of the @Inject fields once the activity has its context.
  @JvmField
  var injected = false
  /**
   * Built on first use from the application's component. The application must implement
   * GeneratedComponentManager and return an AppComponent2, or these casts throw
   * ClassCastException.
   */
  private val activityComponent: ViewModelKeyMap by lazy {
    val singleton = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
    ViewModelKeyMap(singleton, singleton)
  }
  override fun generatedComponent(): Any = activityComponent
  init { addOnContextAvailableListener(MainActivityInjector(this)) }
  /**
   * Wraps the default factory with Hilt's activity factory, so ViewModels obtained from this
   * activity resolve through Hilt, with the framework factory as the fallback.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

  @Inject
  lateinit var sessionRepository: AudiobookRepository
  @Inject
  lateinit var analyticsReporter: PlaybackController
  @Inject
  lateinit var sessionAnalyticsManager: SessionAnalyticsManager

  /**
   * Compose state, so setContent recomposes JourneyApp when onNewIntent replaces the value. Null
   * means the intent carried no recognised request.
   */
  private val intentState = mutableStateOf<LaunchRequest?>(null)
  private var intentCollectorJob: Job? = null

  /**
   * Cancelling the previous job keeps at most one collector alive. snapshotFlow emits the current
   * value at once, so a shortcut request already in intentState triggers a resume immediately.
   * collectLatest abandons an unfinished resume when a newer request arrives.
   */
  fun startIntentCollector() {
    intentCollectorJob?.cancel()
    intentCollectorJob = lifecycleScope.launch {
      snapshotFlow { intentState.value }.collectLatest { request ->
        if (request?.playShortcutRequestId != null) resumeLastAudiobook()
      }
    }
  }

  // The play-audiobook shortcut (the bodies of BackgroundTaskContinuation.runAudiobookLoad and
  // ScreenEffectRunner kind 6, R8 merges left out of the build): the most recently played book,
  // else the latest scanned one, resumes at its stored position in the playback service.
  val audiobookRepository: AudiobookRepository get() = sessionRepository
  val playerController: PlaybackController get() = analyticsReporter

  /**
   * Database reads run on the IO dispatcher, falling back from the most recently active book to
   * the latest one. If neither exists, or reconcile yields null, the elvis shows the toast and
   * returns before anything reaches the player.
   */
  private suspend fun resumeLastAudiobook() {
    val repository = audiobookRepository
    val snapshot = withContext(Dispatchers.IO) {
      (repository.dao.getMostRecentlyActiveAudiobook() ?: repository.dao.getLatestAudiobook())?.let { repository.reconcile(it) }
    } ?: return showMissingAudiobook()
    // Sorting by chapterIndex hands the player chapters in order whatever order the rows came in,
    // e.g. indices 2, 0, 1 become 0, 1, 2.
    val playerChapters = snapshot.chapters.sortedBy { it.chapterIndex }.map { ChapterPoint(it.startMs, it.endMs, it.chapterIndex) }
    applyAudiobook(snapshot.audiobook, playerChapters)
  }

  fun showMissingAudiobook() {
    Toast.makeText(this, R.string.shortcut_play_audiobook_disabled, Toast.LENGTH_SHORT).show()
  }

  /**
   * The item starts at the stored lastPositionMs and playback begins before the service is
   * started. On API 26 and later, startForegroundService obliges the service to call
   * startForeground promptly.
   */
  fun applyAudiobook(entity: AudiobookEntity, chapters: List<ChapterPoint>) {
    playerController.setMediaItem(entity.id, entity.uri, chapters, entity.lastPositionMs, entity.title, entity.author)
    playerController.play()
    ContextCompat.startForegroundService(this, Intent(this, AudiobookPlaybackService::class.java))
  }

  /**
   * Edge-to-edge and inset handling are set before any content, then the token check decides
   * whether this activity shows anything at all.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()

    val insetsWindow = window
    WindowCompat.setDecorFitsSystemWindows(insetsWindow, false)
    // Apply the insets controller variant matching the running API level.
    val keyboardController = SoftwareKeyboardControllerCompat(insetsWindow.decorView)
    val sdkInt = Build.VERSION.SDK_INT
    val insetsController = if (sdkInt >= 30) {
      WindowInsetsControllerCompat(insetsWindow, insetsWindow.decorView)
    } else if (sdkInt >= 26) {
      WindowInsetsControllerCompat(insetsWindow, insetsWindow.decorView)
    } else {
      WindowInsetsControllerCompat(insetsWindow, insetsWindow.decorView)
    }
    // Hidden system bars reappear only temporarily when the user swipes from the edge.
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    val tokenStorage = TokenStorage(this)
    // An empty token counts the same as a missing one, so both lead to login.
    val hasToken = tokenStorage.getSessionToken()?.isNotEmpty() == true

    if (!hasToken) {
      // The three lookup extras are always written, falling back to false or null defaults.
      // Shortcut keys are copied only when present, so the login flow receives the same launch
      // signals.
      val loginIntent = Intent(this, LoginActivity::class.java).apply {
        intent?.let { src ->
          putExtra("open_lookup", src.getBooleanExtra("open_lookup", false))
          putExtra("search_query", src.getStringExtra("search_query"))
          putExtra("widget_focus", src.getBooleanExtra("widget_focus", false))
          listOf("shortcut_lookup", "shortcut_memorize", "shortcut_speaking", "shortcut_play_audiobook")
            .forEach { key ->
              if (!src.hasExtra(key)) return@forEach
              // Numbers are forwarded as strings, e.g. a Long 1 becomes "1"; values of any other
              // type are dropped.
              when (val v = src.extras?.get(key)) {
                is Boolean -> putExtra(key, v)
                is Number -> putExtra(key, v.toString())
                is String -> putExtra(key, v)
              }
            }
        }
      }
      startActivity(loginIntent)
      // Finishing removes this activity from the back stack, so Back from login does not return
      // here.
      finish()
      return
    }

    // Only a play-shortcut request needs the collector; other requests are consumed by JourneyApp
    // through the state.
    intentState.value = parseLaunchRequest(intent)
    if (intentState.value?.playShortcutRequestId != null) startIntentCollector()

    setContent {
      JourneyApp(launchRequest = intentState.value)
    }
  }

  companion object {
    /**
     * Returns null for a null intent or one with no recognised signal. Long ids default to -1 and
     * survive only when greater than 0, so 0 and negative values count as absent.
     */
    fun parseLaunchRequest(intent: Intent?): LaunchRequest? {
      intent ?: return null
      val openLookup = intent.getBooleanExtra("open_lookup", false)
      val searchQuery = intent.getStringExtra("search_query")
      val widgetFocusFromExtra = intent.getBooleanExtra("widget_focus", false)
      val lookupRequestId = intent.getLongExtra("lookup_request_id", -1L).takeIf { it > 0L }
      val audiobookId = intent.getLongExtra("audiobook_id", -1L).takeIf { it > 0L }
      val shareRequestId = intent.getLongExtra("share_request_id", -1L).takeIf { it > 0L }

      val shortcutLookup = IntentFlags.isSet(intent, "shortcut_lookup")
      val shortcutMemorize = IntentFlags.isSet(intent, "shortcut_memorize")
      val shortcutSpeaking = IntentFlags.isSet(intent, "shortcut_speaking")
      val shortcutPlayAudiobook = IntentFlags.isSet(intent, "shortcut_play_audiobook")

      val finalOpenLookup = openLookup || shortcutLookup
      val finalWidgetFocus = widgetFocusFromExtra || shortcutLookup
      // A lookup shortcut replaces any supplied lookup_request_id with the current elapsed time.
      // For example, lookup_request_id=5 plus the shortcut yields a fresh id rather than 5.
      val focusRequestId = if (shortcutLookup) SystemClock.elapsedRealtime() else lookupRequestId

      fun deepLinkToFlashcardReceiver(uri: Uri?): FlashcardDeepLink? {
        val u = uri ?: return null
        if (!u.scheme.equals("flashcard", ignoreCase = true)) return null
        val tab = when (u.host?.lowercase()) {
          "review" -> FlashcardTab.REVIEW
          "stats" -> FlashcardTab.STATS
          "failed-review" -> FlashcardTab.FAILED_REVIEW
          else -> return null
        }
        val urgent = u.getQueryParameter("urgent").let { raw ->
          when {
            raw.equals("true", true) -> true
            raw.equals("false", true) -> false
            else -> u.getQueryParameter("urgent")?.equals("true", true) == true
          }
        }
        val highlightId = u.getQueryParameter("highlight")
        // A timestamp id lets two identical links opened one after another still count as distinct
        // requests.
        val requestId = SystemClock.elapsedRealtime()
        return FlashcardDeepLink(tab, urgent, highlightId, requestId)
      }

      val flashcardDeepLink = deepLinkToFlashcardReceiver(intent.data)

      // elapsedRealtime is monotonic since boot, so every parse of a shortcut produces a new id
      // even when the flags repeat.
      val shortcutMemorizeRequestId = if (shortcutMemorize) SystemClock.elapsedRealtime() else null
      val shortcutSpeakingRequestId = if (shortcutSpeaking) SystemClock.elapsedRealtime() else null
      val shortcutPlayAudiobookRequestId = if (shortcutPlayAudiobook) SystemClock.elapsedRealtime() else null

      // Any single signal is enough to build a request. An intent with only unrelated extras and
      // no matching data URI yields null.
      val hasRequest =
        finalOpenLookup ||
          searchQuery != null ||
          finalWidgetFocus ||
          audiobookId != null ||
          shareRequestId != null ||
          flashcardDeepLink != null ||
          focusRequestId != null ||
          shortcutMemorizeRequestId != null ||
          shortcutSpeakingRequestId != null ||
          shortcutPlayAudiobookRequestId != null
      return if (hasRequest) {
        LaunchRequest(
          openLookup = finalOpenLookup,
          searchQuery = searchQuery,
          widgetFocus = finalWidgetFocus,
          audiobookId = audiobookId,
          shareRequestId = shareRequestId,
          flashcardDeepLink = flashcardDeepLink,
          lookupRequestId = focusRequestId,
          startFlashcardSession = shortcutMemorizeRequestId != null,
          flashcardShortcutRequestId = shortcutMemorizeRequestId,
          startSpeakingPractice = shortcutSpeakingRequestId != null,
          speakingShortcutRequestId = shortcutSpeakingRequestId,
          playShortcutRequestId = shortcutPlayAudiobookRequestId,
        )
      } else null
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent makes later getIntent calls see the newest launch, not the
    // original one.
    setIntent(intent)
    intent?.let {
      intentState.value = parseLaunchRequest(it)
      if (intentState.value?.playShortcutRequestId != null) startIntentCollector()
    }
  }

  override fun onStart() {
    super.onStart()
    val manager = sessionAnalyticsManager
    // An existing session is kept, so a second onStart without an onStop between them does not
    // reset its start time.
    if (manager.currentSession != null) return
    val startedAt = Instant.now()
    val sessionId = UUID.randomUUID().toString()
    // The first map is reported as attributes and the second as metrics. LinkedHashMap keeps their
    // insertion order.
    manager.currentSession = ActiveSession(sessionId, startedAt, LinkedHashMap(), LinkedHashMap())
  }

  override fun onStop() {
    val manager = sessionAnalyticsManager
    val session = manager.currentSession
    if (session != null) {
      val endedAt = Instant.now()
      // A wall clock moved backwards could make the duration negative. For example, a start at
      // 10:00:05 with the clock reset to 10:00:00 gives -5000, which is clamped to 0.
      var durationMs = endedAt.toEpochMilli() - session.startedAt.toEpochMilli()
      if (durationMs < 0L) {
        durationMs = 0L
      }
      // The hour is taken in the device's default zone; any failure reports it as null instead of
      // aborting the event.
      val startHour = try {
        session.startedAt.atZone(ZoneId.systemDefault()).hour
      } catch (e: Throwable) {
        null
      }
      val event = SessionEvent(
        session.id,
        SessionTimeFormatter.formatTimestamp(session.startedAt),
        SessionTimeFormatter.formatTimestamp(endedAt),
        durationMs,
        session.attributes.takeIf { it.isNotEmpty() },
        session.metrics.takeIf { it.isNotEmpty() },
        startHour,
        manager.metadataProvider.current(),
      )
      val queue = manager.eventQueue
      val events = listOf(event)
      if (events.isNotEmpty()) {
        // The single event is serialized as a list and queued under the "session" key.
        val json = queue.serializer.toJson(events)
        queue.enqueue("session", json)
      }
      // Clearing the session lets the next onStart open a new one with a fresh id.
      manager.currentSession = null
    }
    // The superclass runs only after the session has been reported and cleared.
    super.onStop()
  }
}
