/*
 * Exercises the settings screens through their semantics nodes, with the test backend on the other
 * side of the settings sync. open starts MainActivity from the launcher intent, records its
 * controller in started and goes through the drawer. await and the local loops idle the main
 * looper until the shown texts, the backend's JSON from remote or the WorkManager state reach what
 * the test expects, for about 10 s at most. Several tests first write a value on the backend and
 * wait until the screen shows it, so the start-up sync has landed before the test changes
 * anything. close destroys the activities, drops the test WorkManager and puts journey.server
 * back.
 */
package com.welririo.language.journey.android

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import app.learner.data.SessionTokenStore
import app.prefs.tuning.NotificationPreferencesStore
import com.google.gson.JsonParser
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The settings screen (Menu, Settings), its learning-pace screen and the settings sync with the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    private val started = mutableListOf<ActivityController<MainActivity>>()
    /** The NATIVE test runs in its own sandbox, whose stand-in moves the setting: put it back for the other tests. */
    private val server = System.getProperty("journey.server")
    /**
     * nanoTime makes the token, and so the backend's settings record, new for each test instance.
     * The initializer also saves the token before any activity starts.
     */
    private val token = "stub-id-token:settings-${System.nanoTime()}".also { TestBackend.server; SessionTokenStore(app).saveSessionToken(it) }

    @After
    fun close() {
        // Stops the activities first, then idles 100 ms so their callbacks run before the work
        // database closes and the delegate is cleared.
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        WorkManagerTestInitHelper.closeWorkDatabase()
        WorkManagerImpl.setDelegate(null)
        server?.let { System.setProperty("journey.server", it) }
    }

    /** The user's settings as the stand-in holds them. */
    private fun remote() = JsonParser.parseString(call("user_settings.php", token)).asJsonObject

    /** Starts the app as the launcher does and opens [screen] from the drawer. */
    private fun open(screen: String): Activity {
        val controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val activity = controller.also { started += it }.setup().get()
        // click throws an AssertionError when no node shows the label, so the drawer button must
        // be on screen first.
        await(activity) { "Menu" in it }
        click(activity, "Menu")
        click(activity, screen)
        return activity
    }

    /** Opens Settings once its start-up sync has applied a limit set on the stand-in, so the sync can't undo a later change. */
    private fun openSynced(): Activity {
        // The value 50 differs from whatever the test sets later, so seeing it proves the sync has
        // run.
        call("user_settings_set.php", token, """{"new_card_limit":50}""")
        return open("Settings").also { activity -> await(activity) { texts -> texts.any { it.startsWith("Daily new cards: 50 ") } } }
    }

    /** Runs the main looper (the loads run on other threads) until [shown] holds for the texts, or 10 s pass. */
    private fun await(activity: Activity, shown: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 10_000
        while (!shown(texts(activity)) && System.currentTimeMillis() < end) {
            // Idles 20 ms of looper time and sleeps 20 ms of real time, so the loads on other
            // threads can progress between checks.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // Returns the last texts whether or not shown held, so the caller's assertion can report
        // the screen.
        return texts(activity)
    }

    /**
     * Reads the toggle state of the first clickable node showing label. clickable throws when
     * there is none.
     */
    private fun isOn(activity: Activity, label: String) = clickable(activity, label).config[SemanticsProperties.ToggleableState] == ToggleableState.On

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun choosingDarkRecoloursTheAppAndLightTurnsItBack() {
        val activity = open("Settings")
        await(activity) { "Dark" in it }
        // The screen's background, left of the content's padding; the choice is stored and read back on other threads.
        fun brightness(dark: Boolean): Float {
            val root = activity.window.decorView
            // The bitmap is created once and redrawn on each round.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val end = System.currentTimeMillis() + 10_000
            do {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                root.draw(Canvas(bitmap))
                // The sample is at x 2 and three quarters down the window. For a height of 800
                // that is pixel (2, 600).
                val luminance = Color.luminance(bitmap.getPixel(2, root.height * 3 / 4))
            } while ((luminance < 0.5f) != dark && System.currentTimeMillis() < end)
            // The caller's thresholds, 0.2 and 0.8, are stricter than the 0.5 loop test, so a
            // half-finished recolour still fails.
            return Color.luminance(bitmap.getPixel(2, root.height * 3 / 4))
        }
        click(activity, "Dark")
        assertTrue(brightness(true) < 0.2f)
        click(activity, "Light")
        assertTrue(brightness(false) > 0.8f)
    }

    @Test
    fun theLanguageAndTheChapterMediaSwitchReachTheBackendAndStayAfterARestart() {
        // The start-up sync applies the language last: once English is chosen, a click can't be undone by it.
        call("user_settings_set.php", token, """{"preferred_language":"en","media_player_enabled":true}""")
        var activity = open("Settings")
        // Waits for the chip to be selected and not just shown, which is the sign that the sync
        // has applied English.
        await(activity) { "English" in it && clickable(activity, "English").config.getOrNull(SemanticsProperties.Selected) == true }
        fun awaitRemote(done: (com.google.gson.JsonObject) -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            // Polls the backend's JSON, idling 50 ms of looper time between reads.
            while (!done(remote()) && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        click(activity, "Spanish")
        awaitRemote { it.get("preferred_language").asString == "es" }
        click(activity, "Chapter media player")
        // The setting was true on the backend at the start, so one click must leave it false.
        awaitRemote { !it.get("media_player_enabled").asBoolean }
        val remote = remote()
        assertEquals("es", remote.get("preferred_language").asString)
        assertEquals(false, remote.get("media_player_enabled").asBoolean)

        // removeAt takes the controller out of started, so close doesn't destroy it a second time.
        started.removeAt(0).pause().stop().destroy()
        activity = open("Settings")
        // Waits for both restored values together, because they may arrive from the sync at
        // different times.
        await(activity) { "Spanish" in it && clickable(activity, "Spanish").config.getOrNull(SemanticsProperties.Selected) == true && !isOn(activity, "Chapter media player") }
        assertEquals(true, clickable(activity, "Spanish").config.getOrNull(SemanticsProperties.Selected))
        assertEquals(false, isOn(activity, "Chapter media player"))
    }

    @Test
    fun aSettingChangedOnTheBackendShowsAfterASync() {
        call("user_settings_set.php", token, """{"new_card_limit":50}""")
        val shown = await(open("Settings")) { texts -> texts.any { it.startsWith("Daily new cards: 50 ") } }
        assertTrue(shown.toString(), shown.any { it.startsWith("Daily new cards: 50 ") })
    }

    @Test
    fun theLearningPaceCardOpensItsScreenWhoseDailyLimitIsSavedAndPushed() {
        val activity = openSynced()
        // The learning-pace screen syncs too: it has once its chip shows a limit set on the stand-in meanwhile.
        call("user_settings_set.php", token, """{"new_card_limit":10}""")
        click(activity, "Tap to adjust learning pace and speaking preferences")
        assertTrue(await(activity) { "Daily new cards" in it }.containsAll(listOf("Daily new cards", "Speaking practice", "Session length", "Difficulty", "Focus")))
        val end = System.currentTimeMillis() + 10_000
        // This wait shares the end deadline with the next one.
        while (clickable(activity, "10").config.getOrNull(SemanticsProperties.Selected) != true && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // The daily chips (10, 20, 30, 50, Off) come before the session-length chips.
        click(activity, "30")
        // The deadline end plus 10 s gives the push its own 10 s after the chip wait.
        while (remote().get("new_card_limit").asInt != 30 && System.currentTimeMillis() < end + 10_000) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertEquals(30, remote().get("new_card_limit").asInt)
        // Going back to Settings must show the limit the learning-pace screen saved.
        activity.onBackPressed()
        val shown = await(activity) { texts -> texts.any { it.startsWith("Daily new cards: 30 ") } }
        assertTrue(shown.toString(), shown.any { it.startsWith("Daily new cards: 30 ") })
    }

    @Test
    fun turningRemindersOffCancelsTheWorkAndOnSchedulesItAtTheReminderHour() = runBlocking {
        // The toggle schedules through WorkManager, so the test instance has to be installed
        // before the screen opens.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        // Starting from off means the first toggle turns reminders on.
        NotificationPreferencesStore(app).setNotificationsEnabled(false)
        val activity = open("Settings")
        await(activity) { "Review reminders" in it }
        /** Flips the switch and waits until it shows the new state. */
        fun toggle() {
            // The state is read before the click, so toggle works in either direction and returns
            // once the switch shows the other state.
            val on = isOn(activity, "Review reminders")
            click(activity, "Review reminders")
            val end = System.currentTimeMillis() + 10_000
            while (isOn(activity, "Review reminders") == on && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        // lastOrNull picks the newest info under the name and gives null when there is none.
        fun work(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().lastOrNull()
        fun daily() = work("vocabulary_daily_review")
        fun awaitWork(name: String, state: (WorkInfo.State?) -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!state(work(name)?.state) && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        toggle()
        awaitWork("vocabulary_review_immediate") { it == WorkInfo.State.ENQUEUED }
        val prefs = NotificationPreferencesStore(app).repository.first()
        assertEquals(ZoneId.systemDefault().id, prefs.timeZoneId)
        val now = ZonedDateTime.now(ZoneId.systemDefault())
        // This is the next reminder time: today at the reminder hour, or tomorrow if that hour has
        // passed. For example, at 21:30 with hour 19, 19:00 today is already past, so the reminder
        // is tomorrow at 19:00 and the delay is 21.5 h, checked within 60 s.
        val at = now.withHour(prefs.reviewReminderHour).withMinute(0).withSecond(0).withNano(0).let { if (it.isBefore(now)) it.plusDays(1) else it }
        assertEquals(Duration.between(now, at).toMillis().toDouble(), daily()!!.initialDelayMillis.toDouble(), 60_000.0)
        assertEquals(WorkInfo.State.ENQUEUED, work("vocabulary_review_immediate")!!.state)

        toggle()
        // Cancelled work is dropped from the unique name or stays as CANCELLED.
        awaitWork("vocabulary_daily_review") { it == null || it == WorkInfo.State.CANCELLED }
        assertTrue(daily()?.state != WorkInfo.State.ENQUEUED)
        // The preference itself must be stored as off, not only the work cancelled.
        assertEquals(false, NotificationPreferencesStore(app).repository.first().notificationsEnabled)
    }

    @Test
    fun theCommunityCardOpensTheTelegramAppElseItsWebLink() {
        val activity = open("Settings")
        await(activity) { "Join our Telegram group" in it }
        click(activity, "Join our Telegram group")
        // Robolectric does not check by default whether an intent resolves, so the first click
        // records the tg: URI.
        assertEquals("tg://resolve?domain=examplechannel", shadowOf(activity).nextStartedActivity.dataString)
        // Without the Telegram app (nothing resolves tg:), a browser opens the web link.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/examplechannel"))
        // Registers a browser activity for the web link.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        click(activity, "Join our Telegram group")
        // Only the URI is compared, not the target component.
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }
}
