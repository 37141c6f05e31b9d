package app.media.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.welririo.language.journey.android.service.AudiobookPlaybackService

/**
 * Pauses the audiobook when audio is about to become noisy (headphones unplugged). [kind] 5 is
 * the playback service's receiver, [target] the service.
 */
class NoisyAudioReceiver(private val target: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 5 && intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            (target as AudiobookPlaybackService).playerController.pause()
        }
    }
}
