/*
 * Wraps one of ten call targets in a single two-argument function object, chosen by index when it
 * is built. The composable branches treat p1 as the Compose Composer and run a composable again
 * with the two captured values and fixed changed-flags. The branch at index 5 instead takes the
 * arguments as text and locale and speaks them through TextToSpeech. Each cast must match the
 * index, or invoke throws ClassCastException.
 */
package app.coroutines2

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.async.CardItem
import com.welririo.language.journey.android.ui.ai.AiCoachViewModel
import app.learner.data.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocabulary.ActionChip
import vocabulary.ActionGroup
import vocabulary.ActionGroupHeader
import app.coroutines2.ToolbarAction
import app.vocabulary.ui.ItemCard
import app.vocabulary.ui.LookupPanel
import ve.AiCoachScreen
import ve.LabelledChipList
import java.util.Locale

// index picks the composable that is run again with the two captured values
class ActionLambda2(
    private val first: Any?,
    private val second: Any?,
    changed: Int,
    private val index: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * Builds the speech variant: index 5, with the TTS holder as first and the scope that launches
     * speaking as second.
     */
    constructor(ttsState: MutableState<TextToSpeech?>, scope: CoroutineScope) : this(ttsState, scope, 0, 5)

    /**
     * The composable branches ignore p2; only index 5 reads both p1 and p2.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (index) {
            0 -> {
                val a = this.first as LookupPanelState
                val b = this.second as Modifier
                LookupPanel(a, b, p1 as Composer, updateChangedFlags(1))
            }
            1 -> {
                val a = this.first as () -> Unit
                val b = this.second as Modifier
                android.support.v4.media.session.b_2.h(a, b, p1 as Composer, updateChangedFlags(385))
            }
            2 -> {
                val a = this.first as CardItem
                val b = this.second as () -> Unit
                ItemCard(a, b, p1 as Composer, updateChangedFlags(9))
            }
            3 -> {
                val a = this.first as ToolbarAction
                val b = this.second as () -> Unit
                ActionChip(a, b, p1 as Composer, updateChangedFlags(1))
            }
            4 -> {
                val a = this.first as ActionGroup
                val b = this.second as String
                ActionGroupHeader(a, b, p1 as Composer, updateChangedFlags(1))
            }
            5 -> {
                val ttsState = this.first as State<TextToSpeech?>
                val scope = this.second as CoroutineScope
                val text = p1 as String
                val locale = p2 as Locale
                // The engine is read when invoke runs, not at construction, so calls made while
                // the holder still contains null are dropped without speaking.
                val tts = ttsState.value
                if (tts != null) {
                    // Language is set before speak so the new locale applies to this utterance;
                    // QUEUE_FLUSH discards anything still queued, so a quick second call replaces
                    // the first.
                    scope.launch {
                        tts.language = locale
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
                    }
                }
            }
            6 -> {
                val a = this.first as () -> Unit
                val b = this.second as () -> Unit
                ConfirmDialog(a, b, p1 as Composer, updateChangedFlags(7))
            }
            7 -> {
                val a = this.first as String
                val b = this.second as List<String>
                LabelledChipList(a, b, p1 as Composer, updateChangedFlags(1))
            }
            8 -> {
                val a = this.first as AiCoachViewModel
                val b = this.second as w.c1_2
                AiCoachScreen(a, b, p1 as Composer, updateChangedFlags(1))
            }
            else -> {
                // Any index outside 0 to 8 lands here, not just 9.
                val a = this.first as r1.f_2
                val b = this.second as String
                y2.m_2.f(a, b, p1 as Composer, updateChangedFlags(1))
            }
        }
    }
}
