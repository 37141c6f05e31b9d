/*
 * Drives MainActivity's dictionary lookup screen, opened by the launch intent's open_lookup extra
 * and an optional search_query, and checks what it shows against the backend's state. Each test
 * instance signs in with its own token before any activity starts, and every activity it builds is
 * kept so the @After step can destroy them all. The screen updates from other threads, so each
 * check polls through await, which idles the main looper and lays the composition out. Effects on
 * the backend side (saved words, stored recent terms, logged lookups) are read back with call,
 * LookupCache or the app's lookup service.
 */
package com.welririo.language.journey.android

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.dictionary.LookupService
import app.learner.data.SessionTokenStore
import app.navigation2.AppComponent2
import app.prefs.settings.LookupCache
import app.prefs.settings.StoredWordOfDay
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The dictionary lookup screen over the backend stand-in's word list, each test as a fresh user. */
@RunWith(RobolectricTestRunner::class)
class LookupTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    /**
     * JUnit builds a new instance for each test, so each test gets a distinct token and acts as
     * its own user.
     */
    private val token = "stub-id-token:lookup-${System.nanoTime()}"

    @Before
    fun signIn() {
        TestBackend.server
        SessionTokenStore(app).saveSessionToken(token)
    }

    /**
     * Lists the words the backend holds for this test's user by reading each element's "word"
     * field, in the order the vocabulary_list.php array returns them.
     */
    private fun savedWords() = JsonParser.parseString(call("vocabulary_list.php", token)).asJsonArray.map { it.asJsonObject.get("word").asString }

    /**
     * Holds every activity built by lookup, since some tests open two screens and each must be
     * torn down.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    private fun lookup(query: String? = null): Activity {
        // Without a query the search_query extra is left out, so the screen opens with no search.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("open_lookup", true)
        query?.let { intent.putExtra("search_query", it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get()
    }

    /** Destroys the activities and runs Compose's last frame, which would otherwise stall later tests. */
    @After
    fun closeActivities() {
        // Pauses, stops and destroys, in lifecycle order, each activity this test started, then
        // idles a second of main-looper time.
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** Runs frames until [shown] holds for the screen's texts (the stand-in answers on its own threads), or 10 s pass. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun await(activity: Activity, shown: (List<String>) -> Boolean): List<String> {
        // Polls for up to 100 rounds of 100 ms looper time plus 100 ms of real sleep. On a timeout
        // it still returns the latest texts, so the caller's assertion prints what the screen
        // held.
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            composeView(activity.window.decorView)?.measureAndLayoutForTest()
            if (shown(texts(activity))) return texts(activity)
            Thread.sleep(100)
        }
        return texts(activity)
    }

    @Test
    fun typingShowsSuggestionsAndASuggestionShowsItsEntry() {
        val activity = lookup()
        await(activity) { "Search word" in it }
        // Types by replacing the whole text of the first node offering SetText with the given
        // string.
        val type = { text: String ->
            nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        type("ca")
        val suggestions = await(activity) { "calle" in it }
        assertTrue(suggestions.toString(), suggestions.containsAll(listOf("casa", "calle", "café")))
        // Under two letters the suggestions go.
        type("c")
        // await returns once calle is gone or after its rounds run out, so this assertion fails
        // only if the suggestion never went.
        assertFalse(await(activity) { "calle" !in it }.contains("calle"))
        type("cas")
        await(activity) { "casa" in it }
        click(activity, "casa")
        // The stand-in's entry: its headword and language, addable.
        val entry = await(activity) { "Add to vocabulary" in it }
        assertTrue(entry.toString(), entry.containsAll(listOf("casa", "spanish", "Add to vocabulary")) && "calle" !in entry)
    }

    @Test
    fun aWordOutsideTheListShowsTheLookupError() {
        // Waits on the message prefix so that any lookup failure ends the wait, then checks the
        // exact text and that no entry is offered.
        val shown = await(lookup("xyzzy")) { it.any { t -> t.startsWith("Compact lookup failed") } }
        assertTrue(shown.toString(), "Compact lookup failed: Not Found" in shown && "Add to vocabulary" !in shown)
    }

    @Test
    fun aSearchJoinsTheStoredRecentSearchesAndClearEmptiesThem() {
        val first = await(lookup("casa")) { "Add to vocabulary" in it }
        // A new screen reads the recent terms back from the lookup preferences.
        val activity = lookup()
        val recent = await(activity) { "Recent searches" in it }
        assertTrue("$first $recent", "casa" in recent)
        click(activity, "Clear recent searches")
        assertFalse(await(activity) { "Recent searches" !in it }.contains("Recent searches"))
        // The stored terms are emptied too (DataStore runs the edit on the caller's main thread).
        var stored = listOf("casa")
        // Up to 50 reads, each taking the first value the cache flow emits after idling the main
        // looper so the pending edit can run there.
        for (attempt in 1..50) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            stored = runBlocking { LookupCache(app).cacheFlow.first() }
            if (stored.isEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(emptyList<String>(), stored)
    }

    @Test
    fun noWordOfTheDayShowsRetryWhichLoadsTheWordOnceOneIsLeft() {
        // A word stored on an earlier day is not today's; the stand-in has none left once every word is saved (204).
        runBlocking { LookupCache(app).saveWordOfDay("2000-01-01", StoredWordOfDay(99, "ayer", null, null, null, null, null, null, emptyList())) }
        // Saves every word in the backend's word file for this user and maps each word to the id
        // vocabulary_add.php returns. Blank lines and lines starting with # are skipped, the word
        // is the second tab-separated column, and the path is resolved against the working
        // directory.
        val ids = java.io.File("stubs/backend/data/words.tsv").readText()
            .lines().filter { it.isNotBlank() && !it.startsWith("#") }
            .associate { it.split('\t')[1] to JsonParser.parseString(call("vocabulary_add.php", token, """{"word":"${it.split('\t')[1]}"}""")).asJsonObject.get("id").asInt }
        val activity = lookup()
        val none = await(activity) { "Retry" in it }
        assertTrue(none.toString(), "No word available for today" in none && "ayer" !in none)
        // Deleting faro leaves it unsaved, so Retry can load it as the word of the day; getValue
        // throws if the file had no faro.
        call("vocabulary_delete.php", token, """{"id":${ids.getValue("faro")}}""")
        click(activity, "Retry")
        assertTrue(await(activity) { "faro" in it }.containsAll(listOf("Word of the day", "faro", "lighthouse")))
    }

    @Test
    fun addStoresTheWordAndASecondAddSaysItIsAlreadyAdded() {
        var activity = lookup("casa")
        await(activity) { "Add to vocabulary" in it }
        click(activity, "Add to vocabulary")
        assertTrue(await(activity) { "In your vocabulary" in it }.contains("Word added successfully"))
        assertEquals(listOf("casa"), savedWords())
        // The service keeps the earlier answer, so the word shows as addable again; the backend refuses it.
        activity = lookup("casa")
        await(activity) { "Add to vocabulary" in it }
        click(activity, "Add to vocabulary")
        assertTrue(await(activity) { "casa is already added." in it }.contains("casa is already added."))
        assertEquals(listOf("casa"), savedWords())
    }

    @Test
    fun theEntryShowsTatoebaSentencesWithRecordings() {
        val activity = lookup("agua")
        val shown = await(activity) { "Bebo agua por la mañana." in it }
        assertTrue(shown.toString(), "I drink water in the morning." in shown)
        assertTrue(nodes(activity).any { "Play example" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
    }

    @Test
    fun clearingTheSearchSendsItsTelemetry() {
        val activity = lookup("casa")
        await(activity) { "Add to vocabulary" in it }
        click(activity, "Add to vocabulary")
        await(activity) { "In your vocabulary" in it }
        click(activity, "Clear search")
        // The stand-in's analysis counts the logged lookups.
        var lookups = JsonParser.parseString("{}").asJsonObject
        for (attempt in 1..50) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Reads the lookup counters from the analysis snapshot until the logged lookup
            // arrives, for up to 50 tries. After that, exactly one lookup with one vocabulary add
            // is expected.
            lookups = JsonParser.parseString(call("ai_analysis_request.php", token)).asJsonObject.getAsJsonObject("snapshot").getAsJsonObject("lookup")
            if (lookups.get("total_lookups").asInt > 0) break
            Thread.sleep(100)
        }
        assertEquals(1, lookups.get("total_lookups").asInt)
        assertEquals(1, lookups.get("added_to_vocab").asInt)
    }

    @Test
    fun removeWordDeletesTheSavedWord() {
        val id = JsonParser.parseString(call("vocabulary_add.php", token, """{"word":"agua"}""")).asJsonObject.get("id").asInt
        // Takes the lookup repository from the app's generated component and casts it to
        // LookupService, so this test fails with a cast error if another implementation is bound.
        val service = (app.componentManager.generatedComponent() as AppComponent2).lookupRepository.get() as LookupService
        // removeWord returns a Result: the first call succeeds with "deleted", and the second
        // call, for the id just removed, must fail.
        assertEquals("deleted", runBlocking { service.removeWord(id) }.getOrThrow())
        assertEquals(emptyList<String>(), savedWords())
        assertTrue(runBlocking { service.removeWord(id) }.isFailure)
    }
}
