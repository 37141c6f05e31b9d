/*
 * Takes text shared or selected in another app, turns it into a single-line query of at most 120
 * characters, and opens a lookup with it. The main screen gets the query when a session token is
 * stored, and the login screen gets it otherwise. Each intent action reads its extras in a fixed
 * fallback order, and clip data is the last resort through extractClipText. The activity shows no
 * UI of its own and finishes inside onCreate. When nothing usable was shared, it shows a toast and
 * cancels.
 */
package com.welririo.language.journey.android.external

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.welririo.language.journey.android.MainActivity
import com.welririo.language.journey.android.R
import com.welririo.language.journey.android.auth.LoginActivity
import app.learner.data.SessionTokenStore

class LookupShareEntryActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent? = intent

        // Each elvis chain stops at the first non-null value, so a present but blank extra is
        // taken and is then rejected by the empty check below.
        val rawText = when (intent?.action) {
            Intent.ACTION_PROCESS_TEXT -> {
                intent?.getStringExtra(Intent.EXTRA_PROCESS_TEXT)
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                val texts = intent?.getCharSequenceArrayListExtra(Intent.EXTRA_TEXT)
                // A joined result that is blank counts as missing, so clip data is tried next.
                texts?.joinToString(" ") { it?.toString().orEmpty() }?.takeIf { it.isNotBlank() }
                    ?: intent?.clipData?.let { extractClipText(it) }
            }
            Intent.ACTION_SEND -> {
                intent?.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
                    ?: intent?.getStringExtra(Intent.EXTRA_TEXT)
                    ?: intent?.getStringExtra(Intent.EXTRA_HTML_TEXT)?.let { html ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
                        } else {
                            @Suppress("DEPRECATION")
                            Html.fromHtml(html).toString()
                        }
                    }
                    ?: intent?.clipData?.let { extractClipText(it) }
            }
            else -> {
                intent?.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
            }
        }
        // Example: "  hello\n\tworld " trims to "hello\n\tworld", becomes "hello \tworld", then
        // collapses to "hello world". The last trim drops a space left at the end when the
        // 120-character cut falls just after one.
        val cleanedText = rawText
            ?.trim()
            ?.replace("\n", " ")
            ?.replace("\r", " ")
            ?.replace(Regex("\\s+"), " ")
            ?.take(120)
            ?.trim()

        if (cleanedText.isNullOrEmpty()) {
            Toast.makeText(this, R.string.share_entry_empty_text, Toast.LENGTH_SHORT).show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Two shares of the same text get different ids unless they happen in the same
        // millisecond.
        val requestId = System.currentTimeMillis()
        // This intent is never started itself and only carries the extras copied into
        // primaryLaunch below.
        val launchIntent = Intent().apply {
            putExtra("open_lookup", true)
            putExtra("search_query", cleanedText)
            putExtra("widget_focus", false)
            putExtra("from_share_sheet", true)
            putExtra("share_request_id", requestId)
        }

        val tokenStore = SessionTokenStore(this)
        val token = tokenStore.getSessionToken()
        // A null or empty token sends the same lookup extras to login instead of the main screen.
        val primaryLaunch = if (token.isNullOrEmpty()) {
            Intent(this, LoginActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }

        // NEW_TASK lets the launch start from whatever task hosts this activity. CLEAR_TOP with
        // SINGLE_TOP hands the extras to an existing target instance through onNewIntent rather
        // than stacking a new one.
        primaryLaunch.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK
        )
        primaryLaunch.putExtras(launchIntent)

        startActivity(primaryLaunch)
        // Only ACTION_PROCESS_TEXT callers read a result, and they may replace their selection
        // with it, so the selected text goes back unchanged.
        if (intent?.action == Intent.ACTION_PROCESS_TEXT) {
            setResult(
                RESULT_OK,
                Intent().apply {
                    putExtra(Intent.EXTRA_PROCESS_TEXT, rawText)
                }
            )
        }
        finish()
    }

    companion object {
        /**
         * For each item, text beats HTML and HTML beats URI, and an item with none of them adds
         * nothing. The method returns null when nothing was collected and otherwise joins the
         * pieces with spaces.
         */
        private fun extractClipText(clipData: ClipData): String? {
            val collected = mutableListOf<String>()
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                val text = item.text?.toString()
                if (!text.isNullOrBlank()) {
                    collected += text
                    continue
                }
                val html = item.htmlText
                if (!html.isNullOrBlank()) {
                    collected += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
                    } else {
                        @Suppress("DEPRECATION")
                        Html.fromHtml(html).toString()
                    }
                    continue
                }
                // Only the URI string itself is added, and its content is not read.
                item.uri?.let { collected += it.toString() }
            }
            return collected.takeIf { it.isNotEmpty() }?.joinToString(" ")
        }
    }
}
