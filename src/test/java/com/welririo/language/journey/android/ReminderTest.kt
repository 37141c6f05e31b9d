/*
 * Drives the review-reminder flow under Robolectric, with a test WorkManager built from the app's
 * own configuration and the notification permission granted. Each test turns reminders on through
 * the app's preferences and asks the app to schedule. The first test also registers a user and
 * adds one word through the test backend. It then lifts the immediate review's delay with the test
 * driver, reads the one posted notification and starts MainActivity from that notification's saved
 * intent. The second test turns reminders off again and expects both unique works to end
 * cancelled. Every activity from start is kept in started so that finish can destroy it before the
 * work database closes.
 */
package com.welririo.language.journey.android

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import app.learner.data.SessionTokenStore
import com.google.firebase.auth.FirebaseAuth
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper

/** Review reminders: the process start schedules them, the worker posts one, and its link opens the review. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    /**
     * Controllers built by start. finish pauses, stops and destroys each of them.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun finish() {
        // Activities go first. The 100 ms idle lets their pending main-thread callbacks run before
        // the database closes, and clearing the delegate keeps later tests in this sandbox off
        // this test's WorkManager.
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        WorkManagerTestInitHelper.closeWorkDatabase()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * The controller is added to started before setup runs, so finish still reaches it if setup
     * throws. The idle then lets the first frame's posted work run.
     */
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get().also { ShadowLooper.idleMainLooper() }

    private fun until(condition: () -> Boolean) {
        // Tries up to 200 rounds, each idling 20 ms of looper time and sleeping 50 ms of real
        // time, which makes roughly 10 s at most. It returns as soon as condition holds. Otherwise
        // it returns quietly and the following assertion decides.
        repeat(200) { if (condition()) return; ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
    }

    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun withRemindersOnBothReviewsAreScheduledAndTheWorkersNotificationOpensTheDueCard() {
        // Reads TestBackend.server only for its side effect, before any request goes to it.
        TestBackend.server
        // This must come before scheduling, so that WorkManager.getInstance below returns the test
        // instance with its driver.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("remind-${UUID.randomUUID()}@example.com", "secret-1").result.user!!
        val token = user.getIdToken(false).result.token!!
        SessionTokenStore(app).saveSessionToken(token)
        // Adds one word for this user, which is what gives the review a due card.
        val add = URL(TestBackend.server.baseUrl() + "vocabulary_add.php").openConnection() as HttpURLConnection
        add.setRequestProperty("Authorization", "Bearer $token")
        add.doOutput = true
        add.outputStream.use { it.write("""{"word":"agua","language":"spanish"}""".toByteArray()) }
        assertEquals(200, add.responseCode)

        // The process start (its lifecycle's ON_START, LifecycleCallbacks kind 1) schedules the daily
        // and the 15-minute review. Robolectric installs no manifest providers and keeps
        // ProcessLifecycleOwner across tests, so the test runs that step itself.
        runBlocking {
            app.notificationPreferences.setNotificationsEnabled(true) // reminders on (a sign-out elsewhere turns them off)
            app.scheduleNotificationsIfEnabled()
        }
        val work = WorkManager.getInstance(app)
        // Both works come from the same schedule call, so once the immediate one exists the daily
        // one is checked just once.
        until { work.getWorkInfosForUniqueWork("vocabulary_review_immediate").get().isNotEmpty() }
        assertEquals(1, work.getWorkInfosForUniqueWork("vocabulary_daily_review").get().size)
        val immediate = work.getWorkInfosForUniqueWork("vocabulary_review_immediate").get().single()

        // Marks the initial delay as met, so the worker runs now instead of after its delay.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(immediate.id)
        until { work.getWorkInfoById(immediate.id).get()!!.state.isFinished }
        // single fails unless exactly one notification was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertTrue(shadowOf(posted).contentText.toString(), shadowOf(posted).contentText.startsWith("30 reviews left today"))

        // Its link (flashcard://review) opens the review session on the due card.
        val review = start(shadowOf(posted.contentIntent).savedIntent)
        // Each round forces a Compose measure and layout, so texts reads the current tree and not
        // a stale one.
        until { composeView(review.window.decorView)!!.measureAndLayoutForTest(); "agua" in texts(review) }
        assertTrue(texts(review).toString(), "agua" in texts(review) && "Reveal meaning" in texts(review))
    }

    @Test
    fun turningRemindersOffCancelsBothScheduledReviews() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val work = WorkManager.getInstance(app)
        // single requires exactly one WorkInfo under the unique name.
        fun state(name: String) = work.getWorkInfosForUniqueWork(name).get().single().state
        runBlocking {
            app.notificationPreferences.setNotificationsEnabled(true)
            app.scheduleNotificationsIfEnabled()
            assertEquals(WorkInfo.State.ENQUEUED, state("vocabulary_daily_review"))
            app.notificationPreferences.setNotificationsEnabled(false)
            app.scheduleNotificationsIfEnabled()
        }
        // A cancelled work counts as finished, so this wait ends once the cancel has reached the
        // immediate review.
        until { state("vocabulary_review_immediate").isFinished }
        assertEquals(WorkInfo.State.CANCELLED, state("vocabulary_daily_review"))
        assertEquals(WorkInfo.State.CANCELLED, state("vocabulary_review_immediate"))
    }
}
