package com.welririo.language.journey.android

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import app.update.AppUpdateInfo
import app.update.UpdateDistribution
import app.update.UpdatePromptStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The stand-in's version.json names version 251; this build is 250, so the shell prompts to update. */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    @Before
    fun signedIn() {
        TestBackend.server
        SessionTokenStore(app).saveSessionToken("session-1")
    }

    private fun start(): Activity =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get().also { settle() }

    /** The check is a network call off the main thread: idle the main looper until it has answered. */
    private fun settle() {
        // 40 rounds of 50 ms give the check about 2 s of wall time; a slower answer would leave no
        // dialog to find.
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }

    /** The nodes of the update dialog, which has its own window; empty while no dialog shows. */
    private fun dialogNodes(): List<SemanticsNode> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { composeView(it) }?.let { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()

    private fun dialogTexts() = dialogNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun click(label: String) {
        // first throws if no clickable node holds the label, as when no dialog shows and
        // dialogNodes is empty.
        val node = dialogNodes().first {
            // A button's text sits on a child node, so the label is searched in the clickable
            // node's whole subtree.
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(it).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Version 251, named 2.6.0, as the dialog offers it; the other fields are false or null.
     */
    private fun newer() = AppUpdateInfo(251, "2.6.0", UpdateDistribution.DIRECT_APK, null, null, false, null, null)

    @Test
    fun laterRecordsTheReminderAndHidesThePrompt() {
        start()
        assertTrue(dialogTexts().contains("Update available"))
        assertTrue(dialogTexts().contains("Version 2.6.0 is ready to install.\n\nStand-in release notes."))
        // True before the click, so the false after it comes from "Later".
        assertTrue(UpdatePromptStore(app).shouldPrompt(newer()))
        click("Later")
        assertFalse(dialogTexts().contains("Update available"))
        // The reminder is stored: the same version does not prompt again within a day.
        assertFalse(UpdatePromptStore(app).shouldPrompt(newer()))
    }

    @Test
    fun updateNowOpensTheDownloadLink() {
        val activity = start()
        click("Update now")
        assertFalse(dialogTexts().contains("Update available"))
        // The link leaves as a started activity, so it is read from the activity's shadow.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://learner.example/mobile/app-release.apk", intent.dataString)
    }
}
