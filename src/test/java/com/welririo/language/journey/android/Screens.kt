package com.welririo.language.journey.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

// What the screen tests read of the app as a user sees it: the Compose roots of the activity and of its open
// dialogs, their semantics nodes and labels; clicks and typing go through the nodes' semantics actions.

fun composeView(view: View): ViewRootForTest? = when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
    else -> null
}

fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

/** The open dialogs' windows (sheets, alerts), newest first, then the activity's. */
fun windows(activity: Activity): List<View> =
    ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView

/** Every window's root view, newest first: popups (menus) and dialogs over the activities. */
fun windowRoots(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
    val global = c.getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    (c.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).reversed()
}

fun nodes(activity: Activity): List<SemanticsNode> =
    windows(activity).mapNotNull { composeView(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

/** Whether [node] has [action] and shows [label] (itself or a node within) as a text or description. */
fun <T> offers(node: SemanticsNode, action: SemanticsPropertyKey<T>, label: String): Boolean =
    node.config.getOrNull(action) != null && nodes(node).any { label in labels(it) }

/**
 * The control a user means by [label], for the tests and the start command alike: within the first node of
 * [candidates] (outermost first) that has [action] and shows the label, the innermost one that does (a field holds its
 * clear button). Null while none shows.
 */
fun <T> control(candidates: List<SemanticsNode>, label: String, action: SemanticsPropertyKey<T>): SemanticsNode? =
    candidates.firstOrNull { offers(it, action, label) }?.let { outer -> nodes(outer).last { offers(it, action, label) } }

/** A node's texts and content descriptions. */
fun labels(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** What the screen shows: the labels and the fields' text. */
fun texts(activity: Activity): List<String> =
    nodes(activity).flatMap { labels(it) + listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText)?.text) }

/** The first clickable node (dialogs first) that shows [label] as a text or description. */
fun clickable(activity: Activity, label: String): SemanticsNode =
    nodes(activity).firstOrNull { offers(it, SemanticsActions.OnClick, label) } ?: throw AssertionError("no $label; screen: ${texts(activity)}")

/** Clicks the [control] that shows [label], then runs the main looper. */
fun click(activity: Activity, label: String) {
    (control(nodes(activity), label, SemanticsActions.OnClick) ?: throw AssertionError("no $label; screen: ${texts(activity)}"))
        .config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}

/** Types [text] into the field labelled [label]. */
fun type(activity: Activity, label: String, text: String) {
    nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null && nodes(it).any { n -> label in labels(n) } }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    ShadowLooper.idleMainLooper()
}

/** Calls the backend stand-in as the user [token] (a JSON body makes it a POST) and returns its answer. */
fun call(endpoint: String, token: String, body: String? = null): String {
    val connection = URL(TestBackend.server.baseUrl() + endpoint).openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer $token")
    if (body != null) {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    return connection.inputStream.bufferedReader().use { it.readText() }
}
