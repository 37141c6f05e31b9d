package com.welririo.language.journey.android

import android.app.Activity
import android.speech.tts.TextToSpeech
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import aicoach.AiAnalysisRepository
import app.categories.FutureUtils as CategoryRoute
import app.conversation.ConversationCache
import app.learner.data.SessionTokenStore
import backend.Backend
import com.welririo.language.journey.android.auth.AiAnalysisResponse
import com.welririo.language.journey.android.auth.AiApiService
import com.welririo.language.journey.android.auth.ConversationApiService
import com.welririo.language.journey.android.ui.ai.AiCoachViewModel
import conversation.ConversationThemesEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Conversation practice (a Learn hub theme, its lines spoken) and the AI coach, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConversationCoachTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    /**
     * The property is read after TestBackend.server has been evaluated; finish writes it back so
     * one test's override does not leak into the next.
     */
    private val server = TestBackend.server.let { System.getProperty("journey.server") }
    /**
     * The nanoTime suffix makes each test's token distinct. It is saved at construction, before
     * any activity is launched.
     */
    private val token = "stub-id-token:coach-${System.nanoTime()}".also { SessionTokenStore(app).saveSessionToken(it) }
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun finish() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        System.setProperty("journey.server", server)
    }

    /**
     * The controller is kept for teardown, and one idle lets the first frame settle.
     */
    private fun launch(): Activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        .setup().also { controller = it }.get().also { ShadowLooper.idleMainLooper() }

    /** Waits until [label] shows, then clicks it. */
    private fun open(activity: Activity, label: String) {
        awaitText(activity, label)
        click(activity, label)
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun awaitText(activity: Activity, text: String): List<String> {
        repeat(100) {
            composeView(activity.window.decorView)!!.measureAndLayoutForTest()
            // Substring match: any shown text that contains text counts, unlike an exact
            // comparison.
            if (texts(activity).any { text in it }) return texts(activity)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        return texts(activity)
    }

    @Test
    fun aThemeOpensFromTheLearnHubAndPlayLineSpeaksTheLineInTheSession() {
        val activity = launch()
        open(activity, "Learn")
        open(activity, "Themes")
        open(activity, "En la cafetería")
        awaitText(activity, "Quiero un café con leche, por favor.")
        // The speech engine's service answers the route's TextToSpeech, as the system's does.
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // onInit is called by hand with SUCCESS, so the route sees a ready engine before Play line
        // is pressed.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        open(activity, "Play line")
        // Exactly one utterance is recorded for the one press.
        assertEquals(listOf("¡Hola! ¿Qué quiere tomar?"), shadowOf(tts).spokenTextList)
        val session = EntryPointAccessors.fromApplication(app, ConversationThemesEntryPoint::class.java).phraseSessionTracker().currentSession!!
        // The tracker's session is the cafe theme with 5 phrases, and phrase 0 has a play count of
        // 1 after the single press.
        assertEquals("cafe" to 5, session.themeId to session.totalPhrases)
        assertEquals(1, session.phraseStats[0]!!.playCount)
    }

    /** The catalog comes from the server, else from the file the last server catalog was saved to, else from the bundled asset. */
    @Test
    fun theCatalogFallsBackToTheCachedFileThenToTheBundledAsset() = runBlocking {
        // A client that adds the Bearer token to every request, because these services are built
        // here rather than taken from the app.
        val signedIn = okhttp3.OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
        fun api(url: String) = Retrofit.Builder().baseUrl(url).client(signedIn).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ConversationApiService::class.java)
        // A base URL that is expected to refuse connections, so loads through it must fall back.
        val down = api("http://127.0.0.1:1/")
        val cached = File(app.filesDir, "conversation_cache/catalog.json")
        assertEquals(listOf("cafe", "estacion"), ConversationCache(app, api(TestBackend.server.baseUrl())).loadCatalog().map { it.id })
        // Overwrites the cached file with a one-theme catalog, so the id "mercado" shows that the
        // file was read.
        cached.writeText("""{"themes":[{"id":"mercado","title":"En el mercado","file":"mercado.json"}]}""")
        assertEquals(listOf("mercado"), ConversationCache(app, down).loadCatalog().map { it.id })
        // With the cache gone and the server unreachable, only the bundled asset is left.
        cached.delete()
        val bundled = ConversationCache(app, down)
        assertEquals(listOf("En la cafetería", "En la estación"), bundled.loadCatalog().map { it.title })
        // findTheme resolves a theme from the bundled catalog; its last turn's text is checked.
        assertEquals("Son tres euros.", bundled.findTheme("cafe")!!.turns.last().text)
    }

    @Test
    fun theCoachShowsTheStandInsInsightsFromTheUsersWordsAndRetriesAfterAnError() {
        // A stand-in of its own, stopped before the coach asks: the request fails.
        val own = Backend.start(0)
        val port = own.port()
        System.setProperty("journey.server", "http://127.0.0.1:$port")
        own.stop()
        val activity = launch()
        open(activity, "Menu")
        open(activity, "AI Coach")
        assertTrue(awaitText(activity, "Try again").contains("We couldn\u2019t fetch your AI Coach insights"))
        // Restarted on the same port, so the app, still pointed at it, reaches it when the user
        // retries.
        val restarted = Backend.start(port)
        try {
            // The user's one word: the stand-in computes the snapshot and the insights from it.
            val call = URL(restarted.baseUrl() + "vocabulary_add.php").openConnection() as HttpURLConnection
            call.setRequestProperty("Authorization", "Bearer $token")
            call.doOutput = true
            call.outputStream.use { it.write("""{"word":"agua","language":"es"}""".toByteArray()) }
            // Reading the response makes the request complete before Try again is pressed.
            call.inputStream.use { it.readBytes() }
            open(activity, "Try again")
            // The expected text uses a typographic apostrophe and counts of 1 for both logged and
            // due flashcards.
            val shown = awaitText(activity, "You\u2019ve logged 1 flashcards. 1 are waiting for review today.")
            assertTrue(shown.toString(), shown.containsAll(listOf("Latest check-in", "You\u2019ve logged 1 flashcards. 1 are waiting for review today.")))
        } finally {
            restarted.stop()
        }
    }

    @Test
    fun theCoachsLoadingMessageMovesOnEveryTwoSecondsUntilTheAnswerComes() {
        // The fake service suspends on this deferred, so the request stays pending until the test
        // completes it.
        val answer = CompletableDeferred<Response<AiAnalysisResponse>>()
        val viewModel = AiCoachViewModel(AiAnalysisRepository(object : AiApiService {
            override suspend fun requestAnalysis() = answer.await()
        }))
        viewModel.loadInsights()
        ShadowLooper.idleMainLooper()
        assertEquals("Requesting your coaching summary\u2026", viewModel.state.value.loadingMessage)
        // Each two seconds of looper time moves the message on by one entry: index 1, then index
        // 2.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(AiCoachViewModel.LOADING_MESSAGES[1], viewModel.state.value.loadingMessage)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(AiCoachViewModel.LOADING_MESSAGES[2], viewModel.state.value.loadingMessage)
        // A 503 ends the wait; the idle below lets the failure propagate to the state.
        answer.complete(Response.error(503, "".toResponseBody()))
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        val state = viewModel.state.value
        // After the failure, loading is false, the message is cleared and the error names the
        // status code.
        assertEquals(listOf(false, null, "AI analysis failed 503"), listOf(state.loading, state.loadingMessage, state.error))
    }
    /** The category route as the Learn hub's groups reach it: its themes listed, a card opening the theme route. */
    @Test
    fun aConversationCategoryListsItsThemesAndACardOpensTheTheme() {
        // A plain ComponentActivity hosts only the NavHost, with no MainActivity around it.
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup()
        val activity = host.get()
        // Assigned by the theme destination when the card navigates there.
        lateinit var route: String
        try {
            activity.setContent {
                val navController = rememberNavController()
                NavHost(navController, "vocabulary/conversation-category/travel") {
                    composable("vocabulary/conversation-category/{category}") {
                        CategoryRoute.categoryScreen(navController, it.arguments?.getString("category"), PaddingValues())
                    }
                    // The theme destination only records its route string, so the test can assert
                    // which theme id was passed.
                    composable("vocabulary/conversation/{themeId}") { route = "theme " + it.arguments?.getString("themeId") }
                }
            }
            // Only the travel theme: the cafe one is in the food category.
            assertEquals(false, "En la cafetería" in awaitText(activity, "En la estación"))
            open(activity, "En la estación")
            assertEquals("theme estacion", route)
        } finally {
            // The host is destroyed in finally even if an assertion fails; controller stays null
            // here, so finish has nothing of its own to destroy.
            host.pause().stop().destroy()
        }
    }
}
