/*
 * Builds a TextToSpeech init listener that publishes the engine only after a successful start,
 * with normal pitch and speech rate.
 */
package app.conversation

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

fun TtsInitListener(
    ttsHolder: Ref.ObjectRef<TextToSpeech?>,
    ttsState: MutableState<TextToSpeech?>,
) = TextToSpeech.OnInitListener { status ->
    val tts = ttsHolder.element
    if (tts != null && status == TextToSpeech.SUCCESS) {
        tts.setLanguage(speechLocale)
        tts.setPitch(1.0f)
        tts.setSpeechRate(1.0f)
        ttsState.value = tts
    } else {
        // Failed or missing engines are released and the state is cleared.
        tts?.shutdown()
        ttsState.value = null
    }
}
