package com.welririo.language.journey.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import app.prefs.tuning.NotificationPreferencesStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The Learn hub's vocabulary page and the flashcard review session, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VocabularyTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    /** Signs in as a fresh stand-in user (an ID token the stand-in accepts as the session) who saved [words]. */
    private fun learnerWith(vararg words: String): String {
        val token = "stub-id-token:vocab-${System.nanoTime()}"
        SessionTokenStore(app).saveSessionToken(token)
        words.forEach { call("vocabulary_add.php", token, """{"word":"$it","language":"spanish"}""") }
        return token
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * Closes the activities and runs the frame Compose last asked for: a frame left pending stays
     * "scheduled" in Compose's (JVM-wide) UI dispatcher and would stall the next test's screens.
     */
    @After
    fun closeActivities() {
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Lays the screens out first: the rating buttons are composed at measure time (BoxWithConstraints). */
    private fun laidOut(activity: Activity) = activity.also { windows(it).forEach { view -> composeView(view)?.let { root -> layOut(root.view) } } }

    /** A measure and layout pass at the view's size (the compose view measures its nodes in onMeasure). */
    private fun layOut(view: View) {
        view.forceLayout()
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(view.left, view.top, view.right, view.bottom)
    }

    /** The calls run off the main thread: run the main looper's frames until [text] shows (or give up after 5 s). */
    private fun awaitText(activity: Activity, text: String): List<String> {
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (text in texts(laidOut(activity))) return texts(laidOut(activity))
            Thread.sleep(50)
        }
        return texts(laidOut(activity))
    }

    @Test
    fun theLearnTabShowsTheVocabularyStatsAndDailyGoal() {
        learnerWith("agua", "casa")
        val shown = awaitText(start(launcher()), "Total: 2  Mastered: 0  Learning: 0")
        assertTrue(shown.toString(), "Total: 2  Mastered: 0  Learning: 0" in shown)
        assertTrue(shown.containsAll(listOf("Vocabulary", "Speaking", "Themes", "0 / 30", "Start review", "Browse your words")))
    }

    @Test
    fun theFlashcardShortcutOpensTheDueCardAndItsGradeReachesTheBackend() {
        val token = learnerWith("agua", "casa")
        val activity = start(launcher().putExtra("shortcut_memorize", true))
        // The oldest new card comes first.
        assertTrue(texts(laidOut(activity)).toString(), "agua" in awaitText(activity, "agua"))
        click(laidOut(activity), "Reveal meaning")
        awaitText(activity, "Good")
        click(laidOut(activity), "Good")
        // The grade is stored (a review logged today) and the next due card follows.
        assertTrue(texts(laidOut(activity)).toString(), "casa" in awaitText(activity, "casa"))
        val stats = JsonParser.parseString(call("vocabulary_stats.php", token)).asJsonObject.getAsJsonObject("stats")
        assertEquals(1, stats.get("reviews_today_count").asInt)
        assertEquals("good", JsonParser.parseString(call("vocabulary_list.php", token)).asJsonArray
            .map { it.asJsonObject }.first { it.get("word").asString == "agua" }.get("last_response").asString)
    }

    private fun awaitGone(activity: Activity, text: String): List<String> {
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (text !in texts(laidOut(activity))) return texts(laidOut(activity))
            Thread.sleep(50)
        }
        return texts(laidOut(activity))
    }

    private fun until(condition: () -> Boolean) {
        repeat(100) { if (condition()) return; Thread.sleep(50) }
    }

    /** Scrolls the lazy list on screen to [index]. */
    private fun scrollTo(activity: Activity, index: Int) {
        nodes(laidOut(activity)).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        ShadowLooper.idleMainLooper()
    }

    /** A pull-to-refresh gesture: a slow drag down from the list's top. */
    private fun pullDown(activity: Activity) {
        val view = composeView(activity.window.decorView)!!.view
        val x = view.width / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float, t: Long) =
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, x, y, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN })
        send(MotionEvent.ACTION_DOWN, 120f, 0)
        for (i in 1..20) send(MotionEvent.ACTION_MOVE, 120f + 20 * i, 16L * i)
        send(MotionEvent.ACTION_UP, 520f, 340)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theSavedListPagesRefreshesAndShowsLevelsAndDeletesMadeThroughTheViewModel() {
        val words = (0 until 45).map { "palabra%02d".format(it) }
        val token = learnerWith(*words.toTypedArray())
        val activity = start(launcher())
        click(laidOut(activity), "Menu")
        click(laidOut(activity), "Saved vocabulary")
        // Newest first, 40 a page: the oldest five come with the second page, asked for at the list's end.
        assertTrue(texts(laidOut(activity)).toString(), "palabra44" in awaitText(activity, "palabra44"))
        scrollTo(activity, 39)
        until { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); runCatching { scrollTo(activity, 44) }.isSuccess }
        assertTrue(texts(laidOut(activity)).toString(), "palabra00" in awaitText(activity, "palabra00"))

        // The level and delete calls of VocabularyViewModel reach the stand-in; a pull refreshes the list.
        val vm = ViewModelProvider(activity as ComponentActivity)[VocabularyViewModel::class.java]
        val ids = JsonParser.parseString(call("vocabulary_list.php", token)).asJsonArray.associate { it.asJsonObject.get("word").asString to it.asJsonObject.get("id").asInt }
        vm.updateSrs(ids.getValue("palabra44"), 7)
        vm.delete(ids.getValue("palabra43"))
        until { JsonParser.parseString(call("vocabulary_list.php", token)).asJsonArray.size() == 44 }
        scrollTo(activity, 0)
        pullDown(activity)
        val shown = awaitGone(activity, "palabra43")
        assertTrue(shown.toString(), "palabra43" !in shown && "Level 7" in shown)
    }

    private fun card(token: String, word: String) =
        JsonParser.parseString(call("vocabulary_list.php", token)).asJsonArray.map { it.asJsonObject }.first { it.get("word").asString == word }

    private fun grade(activity: Activity, word: String, rating: String) {
        assertTrue(texts(laidOut(activity)).toString(), word in awaitText(activity, word))
        click(laidOut(activity), "Reveal meaning")
        awaitText(activity, rating)
        click(laidOut(activity), rating)
    }

    @Test
    fun aReviewGradesTwoCardsPostponesTheThirdAndEndsOnTheEmptyHub() {
        val token = learnerWith("agua", "casa", "perro")
        val activity = start(launcher().putExtra("shortcut_memorize", true))
        grade(activity, "agua", "Good")
        grade(activity, "casa", "Again")
        assertTrue(texts(laidOut(activity)).toString(), "perro" in awaitText(activity, "perro"))
        click(laidOut(activity), "Show answer")
        // Nothing is due any more (204): the session closes and the hub says so.
        val shown = awaitText(activity, "Nothing due right now")
        assertTrue(shown.toString(), "Nothing due right now" in shown)
        assertEquals(1, card(token, "agua").get("srs_level").asInt)
        assertEquals("again", card(token, "casa").get("last_response").asString)
        assertEquals(0, card(token, "casa").get("srs_level").asInt)
        // "Show answer" puts the card back about ten minutes on.
        val due = java.time.Instant.parse(card(token, "perro").get("next_due_at").asString)
        assertTrue(due.toString(), java.time.Duration.between(java.time.Instant.now(), due).toMinutes() in 8..10)
    }

    private fun pendingFailed() = runBlocking { NotificationPreferencesStore(app).repository.first().failedCardPendingCount }

    @Test
    fun leavingWithAFailedCardAsksToReplayItAndRecordsTheSkipOrTheCompletion() {
        learnerWith("agua", "casa", "perro")
        val activity = start(launcher().putExtra("shortcut_memorize", true))
        grade(activity, "agua", "Again")
        awaitText(activity, "casa")
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(texts(laidOut(activity)).toString(), texts(laidOut(activity)).containsAll(listOf("1 struggled words", "Review 1", "Not now")))
        click(laidOut(activity), "Not now")
        // Skipped: one card left pending for the follow-up reminder, and back on the hub.
        assertTrue(texts(laidOut(activity)).toString(), "Start review" in awaitText(activity, "Start review"))
        assertEquals(1, pendingFailed())

        click(laidOut(activity), "Start review")
        grade(activity, "casa", "Again")
        awaitText(activity, "perro")
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        click(laidOut(activity), "Review 1")
        // The replay shows the failed card again; grading it completes the session.
        assertTrue(texts(laidOut(activity)).toString(), "Reviewing struggled words (1)" in awaitText(activity, "Reviewing struggled words (1)"))
        grade(activity, "casa", "Good")
        awaitText(activity, "perro")
        until { pendingFailed() == null }
        assertEquals(null, pendingFailed())
    }

    private fun selectedTab(activity: Activity) = nodes(laidOut(activity))
        .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
        .flatMap { n -> nodes(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() } }.map { it.text }

    @Test
    fun aMilestoneLinkShowsTheBannerUntilDismissedAndTheSpeakingShortcutReturnsToItsTab() {
        val token = learnerWith("agua")
        call("vocabulary_update.php", token, """{"id":${card(token, "agua").get("id")},"interval_days":21}""")
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("flashcard://stats?highlight=milestone")))
        val banner = "You've mastered 1 words. Celebrate the progress!"
        assertTrue(texts(laidOut(activity)).toString(), banner in awaitText(activity, banner))
        click(laidOut(activity), "Dismiss")
        assertTrue(banner !in awaitGone(activity, banner))

        // The speaking shortcut leaves "SPEAKING" in learn_target_tab under its session: back on the hub, that tab shows.
        val speaking = start(launcher().putExtra("shortcut_speaking", true))
        (speaking as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        until { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); "Speaking" in selectedTab(speaking) }
        assertEquals(listOf("Speaking", "Learn"), selectedTab(speaking).distinct())
    }
}
