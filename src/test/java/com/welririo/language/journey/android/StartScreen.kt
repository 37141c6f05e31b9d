package com.welririo.language.journey.android

import android.app.Activity
import android.app.Service
import android.content.Context
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.learner.data.SessionTokenStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command: launches the app the way the launcher does (the Application from the
 * manifest, then MainActivity by the MAIN/LAUNCHER intent, following the activities it starts),
 * prints what the screen shows and writes target/screen.png.
 * Arguments (-Dstart.args): `--extra key=value` (true/false and whole numbers are typed), `--data URI`,
 * `--token T` (a session token stored before the start, as a past sign-in leaves it; `stub-id-token:<uid>` also signs the
 * Firebase Auth stand-in in as that user); then, in order, the
 * user's steps: `--type 'label=text'` (types into the field whose texts include label) and
 * `--click 'label'` (clicks the control whose texts or content descriptions include label, by the tests' rule, [control];
 * `--long-click 'label'` long-presses), each once it shows (5 s at most), `--select 'text'` (selects
 * that text in the TextView showing it, the reader's chapter, 2 s after it shows), `--wait S` (lets S seconds
 * pass), `--back` (the system back), `--share TEXT` and `--process-text TEXT` (the share sheet's and the text-selection
 * menu's intent, sent to the app's entry for it). Toasts shown are printed after each step. `--mic tone|silence|WAV` feeds the microphone (Microphone). Quote values that hold spaces.
 * `--grant PERMISSION` grants it first; `--run-work NAME` runs the unique work that WorkManager holds under NAME now,
 * prints the notifications posted and opens the newest one's link. `--m4b DIR` writes the two sample audiobooks (M4bFiles)
 * into DIR; `--pick PATH` answers the next system document picker with that folder or file (DocumentPicker; each `--pick` one picker, in order).
 * `--server-down` points the app at a closed port. `--relaunch key=value` closes the app's screens and opens it again by the
 * launcher intent with that extra (a shortcut's). Services that the app starts run as the system runs them, and their
 * notifications are printed; an AAC decoder stands in for the device's (AudiobookCodecs).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun start() {
        println("== backend stand-in at ${TestBackend.server.baseUrl()}")
        val context = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        applyArgs(intent!!, System.getProperty("start.args").orEmpty())
        // What the system does at process start: the manifest's androidx.startup provider (the process lifecycle,
        // whose start schedules the reminders). WorkManager's test scheduler holds the work as the system's does.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        DocumentPicker.install()
        AudiobookCodecs.install()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, context.workManagerConfiguration)
        var activity = follow(intent!!)
        printToasts()
        for ((step, value) in steps) {
            println("== $step $value")
            // Each window laid out first, as drawing would (Robolectric does not draw).
            windowNodes()
            if (step == "--back") {
                (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            } else if (step == "--wait") {
                pass(value.toInt())
            } else if (step == "--relaunch") {
                // The launcher (or a shortcut) opens the app again with that extra, once the current screen is gone.
                controllers.forEach { runCatching { it.pause().stop().destroy() } }.also { controllers.clear() }
                val (key, raw) = value.split('=', limit = 2)
                activity = follow(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.putExtra(key, raw.toLongOrNull() ?: raw))
            } else if (step == "--run-work") {
                activity = runWork(value) ?: activity
            } else if (step == "--share" || step == "--process-text") {
                // The share sheet (or the text-selection menu) hands the text to the app's entry for it, as the system does.
                val send = if (step == "--share") Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, value)
                    else Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, value)
                send.setType("text/plain").setPackage(context.packageName).also { it.component = it.resolveActivity(context.packageManager) }
                activity = follow(send)
            } else if (step == "--select") {
                // Selects that text in the TextView that shows it (the reader's chapter), as a long press and drag do.
                val found = await(value) { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, value, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
                // A reader reads before selecting: the chapter's own updates just after it opens drop an earlier selection's popup.
                pass(2)
                val text = (found as TextView).text as Spannable
                text.indexOf(value, ignoreCase = true).let { Selection.setSelection(text, it, it + value.length) }
            } else if (step == "--long-click") {
                node(value, SemanticsActions.OnLongClick).action!!.invoke()
            } else if (step == "--click") {
                node(value, SemanticsActions.OnClick).action!!.invoke()
            } else {
                val (label, text) = value.split('=', limit = 2)
                node(label, SemanticsActions.SetText).action!!.invoke(AnnotatedString(text))
            }
            // Some steps end on other threads (DataStore, the backend): give them a moment.
            repeat(20) { if (!activity.isFinishing) { Thread.sleep(50); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) } }
            if (picks.isNotEmpty() && DocumentPicker.answer(activity, picks.first())) picks.removeFirst()
            shadowOf(activity).nextStartedActivity?.takeIf { activity.isFinishing }?.let { activity = follow(it) }
            connectSpeechEngine()
            runServices(context)
            printToasts()
        }
        // Let the screen's loads finish and lay it out (Robolectric does not draw, which is when Compose lays out).
        repeat(10) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            composeView(activity.window.decorView)?.measureAndLayoutForTest()
        }
        val root = activity.window.decorView
        // The activity's window, then the dialogs, sheets and menus open over it.
        windowRoots().reversed().filter { it === root || owner(it.context) === activity }.forEach { printView(it, "") }
        if (services.isNotEmpty()) printNotifications(context)
        // What the text-to-speech engine was given to say (Robolectric's TextToSpeech shadow).
        org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { println("== spoken: ${shadowOf(it).spokenTextList}") }
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== wrote target/screen.png (${bitmap.width}x${bitmap.height})")
    }

    private val steps = mutableListOf<Pair<String, String>>()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    /** Runs the services the app started, as the system does (Robolectric only records the intents). */
    private fun runServices(context: Context) {
        while (true) {
            val intent = shadowOf(context as android.app.Application).nextStartedService ?: return
            val name = intent.component!!.className
            println("== service ${name.substringAfterLast('.')} ${intent.action ?: ""}")
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>).create() }.withIntent(intent).startCommand(0, services.size)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun printNotifications(context: Context) =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.also { posted ->
            posted.forEach { println("== notification: ${it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)} / ${it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)} ${it.actions.orEmpty().map { a -> a.title }}") }
        }
    private val picks = ArrayDeque<File>()
    private var speechEngine: Any? = null

    /** The speech engine's service answers a new TextToSpeech as the system's does (Robolectric's shadow leaves onInit to the caller). */
    private fun connectSpeechEngine() {
        val tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()
        if (tts != null && tts !== speechEngine) shadowOf(tts).onInitListener.onInit(android.speech.tts.TextToSpeech.SUCCESS).also { speechEngine = tts }
    }

    /** Starts the activity that intent names, and each one it starts as it finishes, as the system does. */
    private fun follow(first: Intent): Activity {
        var intent: Intent? = first
        var activity: Activity? = null
        while (intent != null) {
            val component = intent.component!!.className
            println("== ${component.substringAfterLast('.')} ${intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } } ?: ""}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()
            // Robolectric's Android 15 has the framework's credential service but no provider behind it;
            // without it Credential Manager takes the manifest-registered provider, as before Android 14.
            Shadow.extract<ShadowContextImpl>(activity.baseContext).setSystemService("credential", null)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            intent = shadowOf(activity).nextStartedActivity?.takeIf { activity.isFinishing }
        }
        return activity!!
    }

    /** Runs the unique work held under name, prints the notifications posted, and opens the newest one's link. */
    private fun runWork(name: String): Activity? {
        val context = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
        val work = WorkManager.getInstance(context)
        // All the work held, then the named one run.
        work.getWorkInfos(androidx.work.WorkQuery.fromStates(androidx.work.WorkInfo.State.entries)).get().forEach { println("== work ${it.state} ${it.periodicityInfo ?: "once"} ${it.tags}") }
        for (info in work.getWorkInfosForUniqueWork(name).get()) {
            WorkManagerTestInitHelper.getTestDriver(context)!!.run { setInitialDelayMet(info.id); setAllConstraintsMet(info.id); if (info.periodicityInfo != null) setPeriodDelayMet(info.id) }
            // A one-time work ends finished; a periodic one is held again for its next period (then this waits 5 s).
            repeat(100) { if (!work.getWorkInfoById(info.id).get()!!.state.isFinished) tick() }
            println("== work $name ${work.getWorkInfoById(info.id).get()!!.state}")
        }
        val posted = printNotifications(context)
        val link = posted.maxByOrNull { it.`when` }?.contentIntent?.let { shadowOf(it).savedIntent } ?: return null
        link.component = link.component ?: link.resolveActivity(context.packageManager)
        return follow(link)
    }

    /** The action of the [control] that shows label, in the windows newest first (a menu, a dialog), once it shows. */
    private fun <T> node(label: String, action: SemanticsPropertyKey<T>): T =
        await(label) { control(windowNodes(), label, action) }.config[action]

    /** The nodes of every window, the newest (a menu, a dialog) first, each window laid out first. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun windowNodes(): List<SemanticsNode> =
        windowRoots().mapNotNull { composeView(it) }.onEach { it.measureAndLayoutForTest() }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** 50 ms on the clock and on the main looper. */
    private fun tick() { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }

    /** Lets that many seconds pass. */
    private fun pass(seconds: Int) = repeat(seconds * 20) { tick() }

    /** What find gives once it gives something, waiting up to 5 s for it to show as the tests' await does. */
    private fun <T : Any> await(what: String, find: () -> T?): T {
        repeat(100) { find()?.let { return it }; tick() }
        return find() ?: throw AssertionError("no $what; screen: ${windowNodes().flatMap { labels(it) }}")
    }

    private var toastsPrinted = 0

    /** The toasts shown since the last call, with the text that the user sees (the shadow keeps it). */
    private fun printToasts() {
        val shown = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).shownToasts
        val text = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }
        shown.drop(toastsPrinted).forEach { println("== toast: ${text.get(Shadow.extract<ShadowToast>(it))}") }
        toastsPrinted = shown.size
    }

    private fun applyArgs(intent: Intent, args: String) {
        val words = Regex("'([^']*)'|(\\S+)").findAll(args).map { it.groupValues[1].ifEmpty { it.groupValues[2] } }.toList()
        var i = 0
        while (i < words.size) {
            if (words[i] == "--back") { steps += "--back" to ""; i++; continue }
            // The app's hosts point at a closed port: the server is down.
            if (words[i] == "--server-down") { System.setProperty("journey.server", "http://127.0.0.1:1"); i++; continue }
            val value = words.getOrElse(i + 1) { "" }
            when (words[i]) {
                "--data" -> intent.data = Uri.parse(value)
                "--long-click" -> steps += words[i] to value
                "--click", "--type", "--wait", "--select", "--share", "--process-text" -> steps += words[i] to value
                "--mic" -> Microphone.use(value)
                "--m4b" -> M4bFiles.writeSamples(File(value)).forEach { println("== wrote $it") }
                "--pick" -> picks += File(value)
                "--grant" -> shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(if ('.' in value) value else "android.permission.$value")
                "--run-work", "--relaunch" -> steps += words[i] to value
                "--token" -> {
                    SessionTokenStore(ApplicationProvider.getApplicationContext()).saveSessionToken(value)
                    if (value.startsWith("stub-id-token:")) signInFirebase(value)
                }
                "--extra" -> {
                    val (key, raw) = value.split('=', limit = 2)
                    when {
                        raw == "true" || raw == "false" -> intent.putExtra(key, raw.toBoolean())
                        raw.toLongOrNull() != null -> intent.putExtra(key, raw.toLong())
                        else -> intent.putExtra(key, raw)
                    }
                }
            }
            i += 2
        }
    }

    /**
     * A past sign-in also leaves Firebase's user signed in: the Firebase Auth stand-in's current user becomes the
     * token's uid (and email, "stub-id-token:<uid>[:<email>]"), whose ID token is "stub-id-token:<uid>".
     */
    private fun signInFirebase(token: String) {
        val (uid, email) = token.removePrefix("stub-id-token:").split(':', limit = 2).let { it[0] to it.getOrNull(1) }
        val user = FirebaseUser::class.java.getDeclaredConstructor(String::class.java, String::class.java).apply { isAccessible = true }.newInstance(uid, email)
        FirebaseAuth::class.java.getDeclaredMethod("signedIn", FirebaseUser::class.java).apply { isAccessible = true }.invoke(FirebaseAuth.getInstance(), user)
    }

    /** The activity that a window's context belongs to. */
    private fun owner(context: Context): Context =
        if (context is android.content.ContextWrapper && context !is Activity) owner(context.baseContext) else context

    private fun printView(view: View, indent: String) {
        if (view is ViewRootForTest) {
            printNode(view.semanticsOwner.unmergedRootSemanticsNode, indent)
            return
        }
        if (view is TextView && view.text.isNotEmpty()) println("${indent}text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), indent)
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val config = node.config
        val parts = mutableListOf<String>()
        config.getOrNull(SemanticsProperties.Text)?.let { parts += "text: " + it.joinToString(" ") }
        config.getOrNull(SemanticsProperties.EditableText)?.let { parts += "editable: \"$it\"" }
        config.getOrNull(SemanticsProperties.ContentDescription)?.let { parts += "description: " + it.joinToString(" ") }
        if (config.getOrNull(SemanticsActions.OnClick) != null) parts += "[clickable]"
        if (parts.isNotEmpty()) println(indent + parts.joinToString("  "))
        node.children.forEach { printNode(it, "$indent  ") }
    }
}
