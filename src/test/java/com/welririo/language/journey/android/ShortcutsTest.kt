/*
 * Reads the shortcuts XML that MainActivity's manifest metadata points to and checks each shortcut
 * intent. Every intent must target MainActivity with its shortcut_<id> extra set to true.
 * MainActivity.parseLaunchRequest must also turn each intent into the matching request.
 * shortcutIntents() walks the XML in one pass, keying each intent tag by the shortcutId of the
 * shortcut tag before it.
 */
package com.welririo.language.journey.android

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The static app shortcuts (res/xml/shortcuts.xml) open MainActivity with their shortcut_* flag. */
@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    /** Reads each shortcut's intent the way the platform's shortcut parser does (Intent.parseIntent). */
    private fun shortcutIntents(): Map<String, Intent> {
        // GET_META_DATA is needed, otherwise metaData is not filled and the android.app.shortcuts
        // resource id cannot be read.
        val main = app.packageManager.getActivityInfo(
            android.content.ComponentName(app, MainActivity::class.java), PackageManager.GET_META_DATA)
        val xml = main.metaData.getInt("android.app.shortcuts")
        val parser = app.resources.getXml(xml)
        // LinkedHashMap keeps the XML order, which the test compares as a list of ids.
        val intents = LinkedHashMap<String, Intent>()
        // Holds the id of the latest shortcut tag; if one shortcut had two intent tags, the later
        // one would replace the earlier under that id.
        var id = ""
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            // Only start tags matter; text and end tags are skipped.
            if (parser.eventType != XmlResourceParser.START_TAG) continue
            when (parser.name) {
                "shortcut" -> id = parser.getAttributeValue(ANDROID, "shortcutId")
                "intent" -> intents[id] = Intent.parseIntent(app.resources, parser, parser)
            }
        }
        return intents
    }

    @Test
    fun theFourShortcutsOpenMainActivityWithTheirFlag() {
        val intents = shortcutIntents()
        assertEquals(listOf("lookup", "memorize", "speaking", "play_audiobook"), intents.keys.toList())
        intents.forEach { (id, intent) ->
            assertEquals(MainActivity::class.java.name, intent.component?.className)
            assertEquals(true, intent.extras?.get("shortcut_$id"))
        }
        val lookup = MainActivity.parseLaunchRequest(intents.getValue("lookup"))!!
        assertTrue(lookup.openLookup && lookup.widgetFocus)
        assertNotNull(MainActivity.parseLaunchRequest(intents.getValue("memorize"))!!.flashcardShortcutRequestId)
        assertNotNull(MainActivity.parseLaunchRequest(intents.getValue("speaking"))!!.speakingShortcutRequestId)
        assertNotNull(MainActivity.parseLaunchRequest(intents.getValue("play_audiobook"))!!.playShortcutRequestId)
    }

    private companion object {
        /**
         * Namespace URI of android: attributes, which getAttributeValue needs to find shortcutId.
         */
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
