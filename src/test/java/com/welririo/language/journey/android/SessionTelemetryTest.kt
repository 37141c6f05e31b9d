package com.welririo.language.journey.android

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import app.learner.data.SessionTokenStore
import app.navigation2.AppComponent2
import com.google.firebase.auth.FirebaseAuth
import com.welririo.language.journey.android.auth.AiApiService
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** App-session analytics: a start and stop of MainActivity queues the session, and the upload worker sends it to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionTelemetryTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    /** The test WorkManager is a static delegate: later tests in this sandbox get the app's own again. */
    @After
    fun dropTestWorkManager() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun afterAStopTheSessionEventReachesTheBackend() = runBlocking {
        TestBackend.server
        val result = FirebaseAuth.getInstance().createUserWithEmailAndPassword("rhythm-${UUID.randomUUID()}@example.com", "secret-1").result
        SessionTokenStore(app).saveSessionToken(result.user!!.getIdToken(false).result.token!!)
        // The app's own configuration, so the worker is made by its HiltWorkerFactory.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        ShadowLooper.idleMainLooper()
        controller.pause().stop().destroy()

        val work = WorkManager.getInstance(app).getWorkInfosByTag("telemetry-session").get()
        assertEquals(1, work.size)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work[0].id)
        var state = work[0].state
        val deadline = System.currentTimeMillis() + 20_000
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            state = WorkManager.getInstance(app).getWorkInfoById(work[0].id).get()!!.state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)

        // The stand-in's analysis is computed from the stored logs: this user's one session.
        val component = app.generatedComponent() as AppComponent2
        val analysis = (component.retrofit.get() as Retrofit).create(AiApiService::class.java).requestAnalysis()
        assertTrue(analysis.isSuccessful)
        val rhythm = analysis.body()!!.snapshot!!.session_rhythm!!
        assertEquals(1, rhythm.sessions_last_7_days)
        assertEquals(1, rhythm.sessions_last_30_days)
        assertNotNull(rhythm.avg_session_minutes)
    }
}
